/*
 * Supplies the string resource ID that EnumFilterAdapter resolves with getString as a row title.
 */
package app.adapter;

public interface TitleProvider {
    int getTitleRes();
}
