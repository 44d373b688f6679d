package app.dialog;

import android.content.Context;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.adapter.TitleAndLanguage;

/**
 * Orders TitleAndLanguage items by their localized title. When no activity is attached, both
 * titles are null when they are compared.
 */
public final class LanguageComparator<T> implements Comparator {

    public final LanguageSelectDialog dialog;

    public LanguageComparator(LanguageSelectDialog languageSelectDialog) {
        this.dialog = languageSelectDialog;
    }

    @Override
    public final int compare(Object first, Object second) {
        Context activity = this.dialog.getActivity();
        String string = activity != null ? activity.getString(((TitleAndLanguage) first).stringId) : null;
        LanguageSelectDialog languageSelectDialog = this.dialog;
        Context activity2 = languageSelectDialog.getActivity();
        return ComparisonsKt.compareValues(string, activity2 != null ? activity2.getString(((TitleAndLanguage) second).stringId) : null);
    }
}
