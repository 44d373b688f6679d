/*
 * Actions the help sheet implements: opening the website and closing the sheet.
 */
package app.ui2;

public interface HelpBottomSheetListener {

    void openWebsite();

    void onHelpDismissed();
}
