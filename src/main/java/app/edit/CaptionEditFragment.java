/*
 * Edits the caption of one clip at a time and records each change for undo. loadCaption takes the
 * clip at the Selection's current line from the transcript and hands it to the text and style
 * child fragments, keeping its text and a Snapshot as a baseline. commitCaptionEdit compares
 * against that baseline and pushes a CaptionEditEvent to History when the text differs. The
 * transcript reaches captionData from the activity-scoped CaptionViewModel through StyleObserver,
 * and both methods require it. onRefresh, for which this fragment registers as the Selection's
 * clearListener, and closeEditCaption both run commit and row redraw, and onRefresh then reloads.
 */
package app.edit;

import app.talrano.Clip;
import app.talrano.History;
import app.talrano.Selection;
import app.talrano.CaptionRange;
import app.talrano.Snapshot;
import app.talrano.Transcript;
import app.talrano.ProjectStorage;
import app.talrano.CaptionEditEvent;
import app.talrano.CaptionEditMode;
import app.talrano.RefreshListener;
import app.adapter.FontStyleAdapter;
import app.adapter.CaptionType;
import app.binding.StyleSwitchBinding;
import app.caption.FileMisc;
import app.ui.EditMode;
import app.util.SingletonHolder;
import analytics.GaTrackingKt;
import analytics.AnalyticsEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.EditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CaptionEditFragment extends Fragment implements RefreshListener {

    /**
     * Resolves CaptionViewModel from the activity's ViewModelStore, so the same instance is shared
     * with anything else in that activity using the same store, not scoped to this fragment.
     */
    public final ViewModelLazy viewModelLazy;
    /**
     * Filled by StyleObserver on each emission; loadCaption and commitCaptionEdit assert it is
     * non-null.
     */
    public Transcript captionData;
    public CaptionType captionType;
    public StyleSwitchBinding binding;
    public FontStyleAdapter adapter;
    /**
     * Line index of the loaded clip, copied from the selection's current position in loadCaption;
     * onRefresh compares the live position against it to notice a line change.
     */
    public int selectedIndex;
    /**
     * Baseline snapshot from loadCaption holding the transcript and the live Selection object; it
     * becomes the before side of the undo event.
     */
    public Snapshot session;
    public String text;
    /**
     * Clip at selectedIndex; the same reference is handed to the text and style fragments in
     * loadCaption.
     */
    public Clip caption;
    public final Lazy stateLazy;

    public CaptionEditFragment() {
        super(R.layout.fragment_edit_caption);
        KClass kClass = Reflection.getOrCreateKotlinClass(CaptionViewModel.class);
        ViewModelStoreProvider storeProvider = new ViewModelStoreProvider(this);
        CreationExtrasProvider extrasProvider = new CreationExtrasProvider(this);
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        this.viewModelLazy = new ViewModelLazy(kClass, storeProvider, factoryProvider, extrasProvider);
        DefaultStateProvider stateProvider = DefaultStateProvider.INSTANCE;
        this.stateLazy = LazyKt.lazy(stateProvider);
        this.captionType = CaptionType.TEXT;
    }

    /**
     * Acts only while the activity is in EDIT_CAPTION mode. When the selection's line differs from
     * selectedIndex, the old clip is committed and its row redrawn before loadCaption runs,
     * because commitCaptionEdit and refreshCaptionList read caption, text and selectedIndex, which
     * loadCaption overwrites with the new line's values.
     */
    @Override
    public final void onRefresh() {
        FragmentActivity fragmentActivity = requireActivity();
        EditActivity editActivity = fragmentActivity instanceof EditActivity ? (EditActivity) fragmentActivity : null;
        // A host that is not an EditActivity gives null here, which also fails the check.
        if ((editActivity != null ? editActivity.mode : null) != EditMode.EDIT_CAPTION) {
            return;
        }
        if (this.selectedIndex != ((Selection) this.stateLazy.getValue()).currentPosition().line) {
            commitCaptionEdit();
            refreshCaptionList();
            loadCaption();
        }
    }

    // Pushes an undo entry when the caption text differs from the text it had when it was loaded.
    public final void commitCaptionEdit() {
        Clip caption = this.caption;
        // A null caption and a null text count as equal, so nothing is pushed; likewise when the
        // clip's text still matches the loaded text.
        if (Intrinsics.areEqual(caption != null ? caption.caption : null, this.text)) {
            return;
        }
        Clip caption2 = this.caption;
        Intrinsics.checkNotNull(caption2);
        caption2.updateCaptionMode();
        Transcript transcript = this.captionData;
        Intrinsics.checkNotNull(transcript);
        Snapshot snapshot = this.session;
        Intrinsics.checkNotNull(snapshot);
        Selection selection = snapshot.selection;
        Selection selectionCopy;
        // The after snapshot gets its own Selection with fresh word and clip-index lists, because
        // session holds the live Selection, whose later changes would otherwise show up in both
        // sides of the event.
        if (selection != null) {
            CaptionRange type = selection.type;
            boolean multiSelect = selection.multiSelect;
            ArrayList list = new ArrayList(selection.words);
            ArrayList list2 = new ArrayList(selection.clipIndexes);
            selectionCopy = new Selection(type, multiSelect, list, list2);
        } else {
            selectionCopy = null;
        }
        // Uses the current captionData, which StyleObserver may have replaced since session was
        // taken.
        Snapshot snapshot2 = new Snapshot(transcript, selectionCopy, null);
        History history = (History) History.HISTORY_FACTORY.getValue();
        Snapshot snapshot3 = this.session;
        Intrinsics.checkNotNull(snapshot3);
        CaptionEditMode captionEditMode = CaptionEditMode.EDIT_CAPTION;
        history.push(new CaptionEditEvent(snapshot3, snapshot2, captionEditMode));
    }

    /**
     * Leaves caption editing: logs whether the back or the confirm button caused it, commits and
     * redraws the current row, asks the activity to switch to MAIN and resets the tab to TEXT. If
     * the mode is no longer EDIT_CAPTION by the time setCaptionType runs, that call only updates
     * the tab and adapter.
     */
    public final void closeEditCaption(boolean backButton) {
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
        GaTrackingKt.logEditCaption(fragmentActivityRequireActivity, AnalyticsEvent.exitEditCaption, backButton ? "backButton" : "confirmButton");
        commitCaptionEdit();
        refreshCaptionList();
        FragmentActivity fragmentActivityRequireActivity2 = requireActivity();
        EditActivity editActivity = fragmentActivityRequireActivity2 instanceof EditActivity ? (EditActivity) fragmentActivityRequireActivity2 : null;
        if (editActivity != null) {
            editActivity.changeMode(EditMode.MAIN);
        }
        setCaptionType(CaptionType.TEXT);
    }

    /**
     * Returns null when R.id.text_fragment holds no fragment or holds a different fragment type.
     */
    public final EditTextFragment findTextFragment() {
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        Fragment fragmentFindFragmentById = supportFragmentManager.findFragmentById(R.id.text_fragment);
        if (fragmentFindFragmentById instanceof EditTextFragment) {
            return (EditTextFragment) fragmentFindFragmentById;
        }
        return null;
    }

    /**
     * Redraws the table row at selectedIndex with Unit as a non-null payload, which RecyclerView
     * forwards so the adapter can bind that row partially, then scrolls the table to the focused
     * cell. Nothing happens when R.id.tableEditorView holds no TableEditorFragment; a null
     * tableAdapter skips only the redraw.
     */
    public final void refreshCaptionList() {
        Fragment fragmentFindFragmentById = requireActivity().getSupportFragmentManager().findFragmentById(R.id.tableEditorView);
        TableEditorFragment tableEditorFragment = fragmentFindFragmentById instanceof TableEditorFragment ? (TableEditorFragment) fragmentFindFragmentById : null;
        if (tableEditorFragment != null) {
            int index = this.selectedIndex;
            RecyclerView.Adapter adapter = tableEditorFragment.tableAdapter;
            if (adapter != null) {
                adapter.notifyItemChanged(index, Unit.INSTANCE);
            }
            tableEditorFragment.scrollToFocusedCell();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        StyleSwitchBinding styleSwitchBinding = StyleSwitchBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(styleSwitchBinding, "inflate(...)");
        this.binding = styleSwitchBinding;
        // Observed with the view's lifecycle owner, so each new view registers its own observer.
        LiveData liveData = ((CaptionViewModel) this.viewModelLazy.getValue()).captions;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        StyleObserver styleObserver = new StyleObserver(this);
        // The view is the lifecycle owner, so this observer stays registered for this view's
        // lifetime only.
        liveData.observe(viewLifecycleOwner, new ObserverWrapper(styleObserver));
        // bundle is null only on first creation; after recreation the fragment manager restores
        // the child fragments itself, so adding them again would duplicate them.
        if (bundle == null) {
            FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.add(R.id.text_fragment, EditTextFragment.class, null);
            fragmentTransaction.add(R.id.style_fragment, CaptionStyleFragment.class, null);
            fragmentTransaction.commit();
        }
        StyleSwitchBinding styleSwitchBinding2 = this.binding;
        if (styleSwitchBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = styleSwitchBinding2.recycler;
        recyclerView.setLayoutManager(linearLayoutManager);
        FragmentActivity fragmentActivityRequireActivity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity2, "requireActivity(...)");
        FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(fragmentActivityRequireActivity2);
        // Row clicks go through setCaptionType, which keeps the tab, the adapter highlight and the
        // keyboard in step.
        fontStyleAdapter.clickListener = new FontStyleAdapter.FontStyleListener() {
            @Override
            public final void onItemClick(CaptionType type) {
                Intrinsics.checkNotNullParameter(type, "type");
                CaptionEditFragment.this.setCaptionType(type);
            }
        };
        recyclerView.setAdapter(fontStyleAdapter);
        this.adapter = fontStyleAdapter;
        StyleSwitchBinding styleSwitchBinding3 = this.binding;
        if (styleSwitchBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // captionType is a fragment field, so a recreated view gets the tab that was chosen
        // before. Right after this, the fragment sets itself as the Selection's clearListener so
        // that onRefresh can be called for selection changes.
        styleSwitchBinding3.setTab(this.captionType);
        ((Selection) this.stateLazy.getValue()).clearListener = this;
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = viewDataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    /**
     * Returns at once for the current value. Otherwise it updates the tab and the adapter
     * highlight. Only in EDIT_CAPTION mode does it go further: TEXT shows the text fragment's
     * keyboard, while any other type hides it and deletes the project's thumbnail file.
     */
    public final void setCaptionType(CaptionType value) {
        if (value == this.captionType) {
            return;
        }
        this.captionType = value;
        StyleSwitchBinding styleSwitchBinding = this.binding;
        if (styleSwitchBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        styleSwitchBinding.setTab(value);
        FontStyleAdapter fontStyleAdapter = this.adapter;
        if (fontStyleAdapter != null) {
            CaptionType value2 = this.captionType;
            Intrinsics.checkNotNullParameter(value2, "value");
            CaptionType captionType = fontStyleAdapter.selected;
            if (value2 != captionType) {
                // Redraw both the previously selected and the newly selected item.
                Iterator it = ((List<CaptionType>) CollectionsKt.listOf(new CaptionType[]{captionType, value2})).iterator();
                while (it.hasNext()) {
                    // indexOf gives -1 for a previous selection that is null or not among the
                    // entries, and that row is skipped. For example, moving from entry 0 to entry
                    // 2 notifies rows 0 and 2.
                    int row = CaptionType.getEntries().indexOf((CaptionType) it.next());
                    if (row != -1) {
                        fontStyleAdapter.notifyItemChanged(row, Unit.INSTANCE);
                    }
                }
                // RecyclerView rebinds the notified rows on a later layout pass, not inside
                // notifyItemChanged, so setting selected afterwards still reaches those rebinds.
                fontStyleAdapter.selected = value2;
            }
        }
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        EditActivity editActivity = fragmentActivityRequireActivity instanceof EditActivity ? (EditActivity) fragmentActivityRequireActivity : null;
        if ((editActivity != null ? editActivity.mode : null) != EditMode.EDIT_CAPTION) {
            return;
        }
        if (this.captionType == CaptionType.TEXT) {
            EditTextFragment editTextFragmentFindTextFragment = findTextFragment();
            if (editTextFragmentFindTextFragment != null) {
                editTextFragmentFindTextFragment.showKeyboard();
                return;
            }
            return;
        }
        EditTextFragment editTextFragmentFindTextFragment2 = findTextFragment();
        if (editTextFragmentFindTextFragment2 != null) {
            editTextFragmentFindTextFragment2.hideKeyboard();
        }
        // Removes the stored thumbnail when a non-text tab is chosen; CaptionStyleFragment writes
        // a fresh one through ThumbnailSaver before opening the default style editor.
        SingletonHolder holder = ProjectStorage.companion;
        FragmentActivity fragmentActivityRequireActivity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity2, "requireActivity(...)");
        FileMisc.deleteFile((File) ((ProjectStorage) holder.get(fragmentActivityRequireActivity2)).thumbnailFile.getValue());
    }

    /**
     * Loads the clip at the selection's current line into the child fragments and records text and
     * session as the baseline for commitCaptionEdit. captionData must already be set. A missing
     * text fragment skips the editor update, and a missing style fragment skips the style update.
     */
    public final void loadCaption() {
        Lazy lazyValue = this.stateLazy;
        this.selectedIndex = ((Selection) lazyValue.getValue()).currentPosition().line;
        Transcript transcript = this.captionData;
        Intrinsics.checkNotNull(transcript);
        this.caption = transcript.clips.get(this.selectedIndex);
        EditTextFragment editTextFragmentFindTextFragment = findTextFragment();
        if (editTextFragmentFindTextFragment != null) {
            Clip caption = this.caption;
            if (caption != null) {
                String text = caption.caption;
                View view = editTextFragmentFindTextFragment.editText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
                // The editor is unfocused for the text swap and refocused afterwards only if it
                // had focus before, so its focus state ends as it started.
                boolean hadFocus = view.hasFocus();
                if (hadFocus) {
                    View view2 = editTextFragmentFindTextFragment.editText;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("editText");
                        throw null;
                    }
                    view2.clearFocus();
                }
                TextView textView = editTextFragmentFindTextFragment.editText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
                textView.setText(text);
                if (hadFocus) {
                    View view3 = editTextFragmentFindTextFragment.editText;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("editText");
                        throw null;
                    }
                    view3.requestFocus();
                }
                EditText editText = editTextFragmentFindTextFragment.editText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
                // Places the cursor after the last character; for example, a 5-character caption
                // gets selection 5.
                editText.setSelection(editText.length());
            }
            editTextFragmentFindTextFragment.caption = caption;
        }
        Fragment fragmentFindFragmentById = requireActivity().getSupportFragmentManager().findFragmentById(R.id.style_fragment);
        CaptionStyleFragment captionStyleFragment = fragmentFindFragmentById instanceof CaptionStyleFragment ? (CaptionStyleFragment) fragmentFindFragmentById : null;
        if (captionStyleFragment != null) {
            captionStyleFragment.caption = this.caption;
        }
        Clip caption2 = this.caption;
        Intrinsics.checkNotNull(caption2);
        this.text = caption2.caption;
        Transcript transcript2 = this.captionData;
        Intrinsics.checkNotNull(transcript2);
        Selection selection = (Selection) lazyValue.getValue();
        // session keeps the live Selection rather than a copy; commitCaptionEdit makes a copy only
        // for the after side.
        this.session = new Snapshot(transcript2, selection, null);
    }
}
