/*
 * Asks which language speech recognition should use for a chosen video, then opens EditActivity
 * with the video and that language, or with a null language when recognition is skipped. The video
 * URI travels in the fragment arguments so a recreated dialog reads it back in onCreateDialog,
 * which also builds languages and the adapter that the click handlers rely on. The list is a skip
 * entry first, then the supported languages other than the device default sorted by localized
 * title, then the default language last. A video longer than two hours with a language chosen gets
 * a warning ConfirmDialogFragment instead of the editor.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnotix.vrew.android.activity.EditActivity;

import java.util.ArrayList;
import java.util.List;

import analytics.GaTrackingKt;
import analytics.PhotosPickerAction;

import app.adapter.LanguageListAdapter;
import app.adapter.TitleAndLanguage;
import app.binding.ListPanelBinding;
import app.caption.MediaUtilsKt;
import app.caption.TextUtilsKt;
import app.server.upload.BuildConfigInfo;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LanguageSelectDialog extends DialogFragment {
    public static final int DEFAULT_INDEX = 0;
    public ListPanelBinding binding;
    public LanguageListAdapter adapter;
    public Uri videoUri;
    /**
     * Empty until onCreateDialog fills it; the adapter's selectedIndex is an index into this list.
     */
    public List<TitleAndLanguage> languages;

    /** For the system, which recreates the dialog; the video comes back from the arguments. */
    public LanguageSelectDialog() {
        this.languages = CollectionsKt.emptyList();
    }

    /**
     * The URI is also stored in the arguments, because the system recreates the fragment through
     * the no-argument constructor and restores arguments but not fields.
     */
    public LanguageSelectDialog(Uri uri) {
        this.videoUri = uri;
        Bundle arguments = new Bundle();
        arguments.putParcelable("videoUri", uri);
        setArguments(arguments);
        this.languages = CollectionsKt.emptyList();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // requireArguments throws IllegalStateException when no arguments were set, as happens if
        // the no-argument constructor is used directly.
        this.videoUri = requireArguments().getParcelable("videoUri");
        ListPanelBinding listPanelBinding = DataBindingUtil.inflate(getLayoutInflater(), 2131492922, null, false);
        Intrinsics.checkNotNullExpressionValue(listPanelBinding, "inflate(...)");
        this.binding = listPanelBinding;
        listPanelBinding.setSecondaryText(getString(2131820888));
        ListPanelBinding listPanelBinding3 = this.binding;
        if (listPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        listPanelBinding3.setHeaderText(getString(2131820886));
        ListPanelBinding listPanelBinding4 = this.binding;
        if (listPanelBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        listPanelBinding4.setPrimaryText(getString(2131820592));
        ListPanelBinding listPanelBinding5 = this.binding;
        if (listPanelBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both buttons are shown; the primary one cancels and the secondary one confirms the
        // selection.
        Boolean bool = Boolean.TRUE;
        listPanelBinding5.setSecondaryVisible(bool);
        ListPanelBinding listPanelBinding6 = this.binding;
        if (listPanelBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        listPanelBinding6.setPrimaryVisible(bool);
        ListPanelBinding listPanelBinding7 = this.binding;
        if (listPanelBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final class CancelClick extends Lambda implements Function1 {
            public CancelClick() {
                super(1);
            }

            @Override
            public final Object invoke(Object clicked) {
                View view = (View) clicked;
                LanguageSelectDialog fragment = LanguageSelectDialog.this;
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                // Logs the cancel with no label before closing.
                GaTrackingKt.logPhotosPicker(requireActivity, PhotosPickerAction.languageSelectorCancel, null);
                fragment.dismiss();
                return Unit.INSTANCE;
            }
        }
        listPanelBinding7.setPrimaryClickHandler(new CancelClick());
        ListPanelBinding listPanelBinding8 = this.binding;
        if (listPanelBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final class SelectClick extends Lambda implements Function1 {
            public SelectClick() {
                super(1);
            }

            @Override
            public final Object invoke(Object clicked) {
                View view = (View) clicked;
                LanguageSelectDialog fragment = LanguageSelectDialog.this;
                List<TitleAndLanguage> list = fragment.languages;
                LanguageListAdapter languageListAdapter = fragment.adapter;
                // adapter is assigned further down in onCreateDialog, before the dialog can be
                // shown and clicked.
                Intrinsics.checkNotNull(languageListAdapter);
                // Index 0 is the skip entry, whose language is null.
                BuildConfigInfo.LanguageCode languageCode = list.get(languageListAdapter.selectedIndex).language;
                Log.d("d", "selected language: " + languageCode);
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                Uri uri = fragment.videoUri;
                long durationUs = MediaUtilsKt.getDurationMicros(uri, requireActivity);
                // Videos longer than two hours (in microseconds) get a warning instead
                if (languageCode != null && durationUs > 7200000000L) {
                    // A null language always takes the editor path, whatever the duration.
                    // Example: 9,000,000,000 µs (2.5 hours) exceeds 7,200,000,000 and, with a
                    // language chosen, lands here; this dialog closes first and the warning goes
                    // to the parent fragment manager, which holds this dialog.
                    fragment.dismiss();
                    // useYesAction true hides the negative button, persistent true installs no
                    // back listener, and mask 256 sets neither default bit, so OverTwoHoursAction
                    // stays the positive action and only logs when confirmed; the editor is not
                    // opened on this path.
                    new ConfirmDialogFragment(2131820581, 2131820889, 2131820591, 2131820592, true, false, true, new OverTwoHoursAction(durationUs, requireActivity), 256).show(fragment.getParentFragmentManager(), null);
                } else {
                    PhotosPickerAction languageSelectorSelect = PhotosPickerAction.languageSelectorSelect;
                    String name;
                    // The analytics label is the enum constant's name, or "skip" when no language
                    // was chosen.
                    if (languageCode == null || (name = languageCode.name()) == null) {
                        name = "skip";
                    }
                    GaTrackingKt.logPhotosPicker(requireActivity, languageSelectorSelect, name);
                    Intent intent = new Intent(requireActivity, EditActivity.class);
                    intent.putExtra("com.valnotix.vrew.android.VIDEO_URI", uri.toString());
                    // Null for the skip entry; otherwise the enum value is stored as a
                    // Serializable extra.
                    intent.putExtra("com.valnotix.vrew.android.LANGUAGE_FOR_SPEECH_RECOGNITION", languageCode);
                    // Started from the activity, so the result for request code 1000 goes to the
                    // activity's onActivityResult rather than to this fragment.
                    requireActivity.startActivityForResult(intent, 1000);
                    fragment.dismiss();
                }
                return Unit.INSTANCE;
            }
        }
        listPanelBinding8.setSecondaryClickHandler(new SelectClick());
        ListPanelBinding listPanelBinding9 = this.binding;
        if (listPanelBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        listPanelBinding9.list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The device default decides which entry is moved to the end of the list.
        BuildConfigInfo.LanguageCode defaultLanguage = TextUtilsKt.getDefaultLanguage();
        // Five fixed entries, each with a different language.
        TitleAndLanguage[] titleAndLanguages = new TitleAndLanguage[5];
        titleAndLanguages[0] = new TitleAndLanguage(2131820767, BuildConfigInfo.LanguageCode.KOREAN);
        titleAndLanguages[1] = new TitleAndLanguage(2131820765, BuildConfigInfo.LanguageCode.ENGLISH);
        titleAndLanguages[2] = new TitleAndLanguage(2131820766, BuildConfigInfo.LanguageCode.JAPANESE);
        titleAndLanguages[3] = new TitleAndLanguage(2131820768, BuildConfigInfo.LanguageCode.SPANISH);
        titleAndLanguages[4] = new TitleAndLanguage(2131820769, BuildConfigInfo.LanguageCode.TAIWANESE);
        Iterable iterable = (Iterable) ArraysKt.asList(titleAndLanguages);
        ArrayList arrayList = new ArrayList();
        // Because the five languages differ, this keeps at most one entry, and none when the
        // default is not among them.
        for (Object next : iterable) {
            if (((TitleAndLanguage) next).language == defaultLanguage) {
                arrayList.add(next);
            }
        }
        Log.d("d", "deviceLanguage: " + defaultLanguage + ", currentTitleAndLanguage: " + arrayList);
        ArrayList arrayList2 = new ArrayList();
        // The remaining entries, in array order until they are sorted below.
        for (Object next : iterable) {
            if (((TitleAndLanguage) next).language != defaultLanguage) {
                arrayList2.add(next);
            }
        }
        // Sorted by the title strings the activity resolves, so the order follows the app's
        // current locale.
        List sortedOthers = CollectionsKt.sortedWith(arrayList2, new LanguageComparator<>(this));
        TitleAndLanguage skipItem = new TitleAndLanguage(2131820887, null);
        List othersThenCurrent = CollectionsKt.plus((Iterable) sortedOthers, arrayList);
        // Example: with ENGLISH as the default the result is skip, the other four sorted by title,
        // then English, six entries in all; with an unlisted default it is skip followed by all
        // five sorted.
        List allLanguages = CollectionsKt.plus((Iterable) CollectionsKt.listOf(skipItem), othersThenCurrent);
        this.languages = allLanguages;
        ((TitleAndLanguage) allLanguages.get(0)).isChecked = true;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        List<TitleAndLanguage> list = this.languages;
        LanguageListAdapter languageListAdapter = new LanguageListAdapter(requireActivity, list);
        this.adapter = languageListAdapter;
        ListPanelBinding listPanelBinding10 = this.binding;
        if (listPanelBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        listPanelBinding10.list.setAdapter(languageListAdapter);
        // Same window setup as ConfirmDialogFragment but without any back-key handling; a missing
        // activity ends in the IllegalStateException below.
        Dialog dialog = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            ListPanelBinding listPanelBinding11 = this.binding;
            if (listPanelBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            builder.setView(listPanelBinding11.getRoot());
            dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        // Full width and content height, applied after super.onStart has shown the dialog.
        window.setLayout(-1, -2);
    }
}
