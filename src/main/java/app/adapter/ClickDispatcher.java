/*
 * Routes row clicks from many list adapters, and from two new-project buttons, through one
 * View.OnClickListener class. Each holder creates an instance in its constructor with a kind code
 * and two references. onClick casts those references by kind and then either forwards an item, a
 * position or the view to that adapter's listener, or updates the adapter's selection state and
 * redraws the affected rows. Positions are read from the holder when the click happens, and most
 * branches index a list that must match what the adapter bound. The last two branches log an event
 * through logHome before calling the new-project listener.
 */
package app.adapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import android.view.View;

import analytics.HomeAction;
import analytics.GaTrackingKt;
import app.ui.NewProjectListener;
import app.ui2.ProjectListFragment;
import app.ui2.VideoFragment;

import java.util.List;

// Shared click listener; kind selects which adapter or fragment handles the click.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick and so fixes which types one and two must be; a
     * mismatch throws ClassCastException at the first cast. Shown holders pass 0 (VersionAdapter),
     * 12 (PhotoPickerAdapter) and 13 (EnumFilterAdapter), and any value not listed reaches the
     * default branch.
     */
    public final int kind;
    /**
     * Usually the adapter, with its holder in two. Kind 3 is reversed (holder in one, adapter in
     * two), and 14/default carry a fragment with a NewProjectListener.
     */
    public final Object one;
    public final Object two;

    public ClickDispatcher(int kind, Object one, Object two) {
        this.kind = kind;
        this.one = one;
        this.two = two;
    }

    /**
     * Adapter cases read the holder's getBindingAdapterPosition() at click time rather than a position saved at bind, and
     * use it to index the matching list. A value outside that list throws from get.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Indexes AboutItemType.ITEMS, the same static list VersionAdapter binds and
                // counts from, so the row's position resolves to the entry it shows. With no
                // listener set, the click is ignored.
                VersionAdapter versionAdapter = (VersionAdapter) one;
                VersionAdapter.VersionViewHolder versionViewHolder = (VersionAdapter.VersionViewHolder) two;
                VersionAdapter.OnVersionClickListener onVersionClickListener = versionAdapter.listener;
                if (onVersionClickListener != null) {
                    List<AboutItemType> list = AboutItemType.ITEMS;
                    AboutItemType aboutItemType = list.get(versionViewHolder.getBindingAdapterPosition());
                    onVersionClickListener.onItemClick(aboutItemType, view);
                }
                break;
            case 1:
                // The adapter's selection is set first, whether or not a listener exists. The item
                // is taken from the holder's field, so no position lookup is involved.
                ChoiceAdapter choiceAdapter = (ChoiceAdapter) one;
                ChoiceAdapter.ChoiceViewHolder choiceViewHolder = (ChoiceAdapter.ChoiceViewHolder) two;
                choiceAdapter.setSelected(choiceViewHolder.item);
                ChoiceAdapter.ItemClickListener itemClickListener = choiceAdapter.clickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(choiceViewHolder.item);
                }
                break;
            case 2:
                // Same order as kind 1: select on the adapter, then notify the optional listener
                // with the holder's type.
                CaptionBackgroundAdapter captionBackgroundAdapter = (CaptionBackgroundAdapter) one;
                CaptionBackgroundAdapter.CaptionBackgroundViewHolder captionBackgroundViewHolder = (CaptionBackgroundAdapter.CaptionBackgroundViewHolder) two;
                captionBackgroundAdapter.setSelected(captionBackgroundViewHolder.type);
                CaptionBackgroundAdapter.CaptionBackgroundListener captionBackgroundListener = captionBackgroundAdapter.clickListener;
                if (captionBackgroundListener != null) {
                    captionBackgroundListener.onItemClick(captionBackgroundViewHolder.type);
                }
                break;
            case 3:
                ColorAdapter.ColorViewHolder colorViewHolder = (ColorAdapter.ColorViewHolder) one;
                ColorAdapter colorAdapter = (ColorAdapter) two;
                // A holder with no color bound ignores the click entirely, including the selection
                // update. Example: with selectedPosition 1 and a click on the row at 4, rows 1 and
                // 4 are notified, selectedPosition becomes 4, and then the listener receives the
                // color's int value.
                Number number = colorViewHolder.color;
                if (number != null) {
                    int color = number.intValue();
                    int adapterPosition = colorViewHolder.getBindingAdapterPosition();
                    int oldColorPosition = colorAdapter.selectedPosition;
                    // notifyItemChanged runs on the old and new positions only when the choice changes. The
                    // listener still fires when the same color is clicked again.
                    if (oldColorPosition != adapterPosition) {
                        colorAdapter.notifyItemChanged(oldColorPosition);
                        colorAdapter.notifyItemChanged(adapterPosition);
                        colorAdapter.selectedPosition = adapterPosition;
                    }
                    ColorAdapter.OnColorSelectedListener onColorSelectedListener = colorAdapter.listener;
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(color);
                    }
                }
                break;
            case 4:
                // Kinds 4 and 5 change no selection state here; they only hand the holder's bound
                // item to the adapter's listener, if one is set.
                FontStyleAdapter fontStyleAdapter = (FontStyleAdapter) one;
                FontStyleAdapter.FontStyleViewHolder fontStyleViewHolder = (FontStyleAdapter.FontStyleViewHolder) two;
                FontStyleAdapter.FontStyleListener fontStyleListener = fontStyleAdapter.clickListener;
                if (fontStyleListener != null) {
                    fontStyleListener.onItemClick(fontStyleViewHolder.item);
                }
                break;
            case 5:
                TextTypeAdapter textTypeAdapter = (TextTypeAdapter) one;
                TextTypeAdapter.TextTypeViewHolder textTypeViewHolder = (TextTypeAdapter.TextTypeViewHolder) two;
                TextTypeAdapter.TextTypeListener textTypeListener = textTypeAdapter.clickListener;
                if (textTypeListener != null) {
                    textTypeListener.onItemClick(textTypeViewHolder.item);
                }
                break;
            case 6:
                DrawerMenuAdapter drawerMenuAdapter = (DrawerMenuAdapter) one;
                DrawerMenuAdapter.DrawerViewHolder drawerViewHolder = (DrawerMenuAdapter.DrawerViewHolder) two;
                DrawerMenuAdapter.DrawerItemListener drawerItemListener = drawerMenuAdapter.clickListener;
                if (drawerItemListener != null) {
                    // Resolves the row through the static DrawerMenu.list, which must be in the
                    // same order the adapter binds.
                    List<DrawerMenu> list2 = DrawerMenu.list;
                    DrawerMenu drawerMenu = list2.get(drawerViewHolder.getBindingAdapterPosition());
                    drawerItemListener.onItemClick(drawerMenu, view);
                }
                break;
            case 7:
                EditMenuAdapter editMenuAdapter = (EditMenuAdapter) one;
                EditMenuAdapter.EditMenuViewHolder editMenuViewHolder = (EditMenuAdapter.EditMenuViewHolder) two;
                EditTabAdapter.EditTabListener editTabListener = editMenuAdapter.clickListener;
                if (editTabListener != null) {
                    int adapterPosition2 = editMenuViewHolder.getBindingAdapterPosition();
                    // Unlike kind 6, the item comes from the adapter's own items list; it is
                    // passed with the clicked view to the listener's onItemLongClick.
                    EditMenuItem editMenuItem = editMenuAdapter.items.get(adapterPosition2);
                    editTabListener.onItemLongClick(editMenuItem, view);
                }
                break;
            case 8:
                WordAdapter wordAdapter = (WordAdapter) one;
                WordAdapter.WordViewHolder wordViewHolder = (WordAdapter.WordViewHolder) two;
                WordAdapter.WordListener wordListener = wordAdapter.listener;
                if (wordListener != null) {
                    // Kinds 8, 10 and 12 pass the raw position with the view, leaving any item
                    // lookup to the listener.
                    int adapterPosition3 = wordViewHolder.getBindingAdapterPosition();
                    wordListener.onWordClick(view, adapterPosition3);
                }
                break;
            case 9:
                ShareTargetAdapter shareTargetAdapter = (ShareTargetAdapter) one;
                ShareTargetAdapter.ShareTargetViewHolder shareViewHolder = (ShareTargetAdapter.ShareTargetViewHolder) two;
                ShareTargetAdapter.OnShareTargetClickListener onShareTargetClickListener = shareTargetAdapter.listener;
                if (onShareTargetClickListener != null) {
                    // Looks up ShareTarget.entries by position and passes the view along.
                    List<ShareTarget> list3 = ShareTarget.entries;
                    ShareTarget shareTarget = list3.get(shareViewHolder.getBindingAdapterPosition());
                    onShareTargetClickListener.onShareTargetClick(shareTarget, view);
                }
                break;
            case 10:
                MediaListAdapter mediaListAdapter = (MediaListAdapter) one;
                MediaListAdapter.MediaViewHolder mediaViewHolder = (MediaListAdapter.MediaViewHolder) two;
                MediaListAdapter.OnMediaItemClickListener onMediaItemClickListener = mediaListAdapter.listener;
                if (onMediaItemClickListener != null) {
                    int adapterPosition4 = mediaViewHolder.getBindingAdapterPosition();
                    onMediaItemClickListener.onItemClick(view, adapterPosition4);
                }
                break;
            case 11:
                LanguageListAdapter languageListAdapter = (LanguageListAdapter) one;
                LanguageListAdapter.LanguageViewHolder languageViewHolder = (LanguageListAdapter.LanguageViewHolder) two;
                // No listener is called; the branch only moves the checked flag inside the
                // adapter, and clicking the already selected row does nothing. Example: with
                // selectedIndex 2 and a click at 5, item 5 is checked, item 2 is unchecked, rows 2
                // and 5 are notified with Unit as payload, and then selectedIndex becomes 5. A
                // non-null payload makes RecyclerView call the payload variant of onBindViewHolder
                // for those rows.
                int adapterPosition5 = languageViewHolder.getBindingAdapterPosition();
                if (adapterPosition5 != languageListAdapter.selectedIndex) {
                    languageListAdapter.items.get(adapterPosition5).isChecked = true;
                    languageListAdapter.items.get(languageListAdapter.selectedIndex).isChecked = false;
                    // Both indices go to notifyItemChanged before selectedIndex moves, so the old index is still
                    // read here.
                    for (Number number2 : (List<Number>) CollectionsKt.listOf(new Number[]{languageListAdapter.selectedIndex, Integer.valueOf(adapterPosition5)})) {
                        languageListAdapter.notifyItemChanged(number2.intValue(), Unit.INSTANCE);
                    }
                    languageListAdapter.selectedIndex = adapterPosition5;
                }
                break;
            case 12:
                PhotoPickerAdapter photoPickerAdapter = (PhotoPickerAdapter) one;
                PhotoPickerAdapter.PhotoViewHolder photoViewHolder = (PhotoPickerAdapter.PhotoViewHolder) two;
                PhotoPickerAdapter.OnPhotoClickListener onPhotoClickListener = photoPickerAdapter.listener;
                if (onPhotoClickListener != null) {
                    int adapterPosition6 = photoViewHolder.getBindingAdapterPosition();
                    onPhotoClickListener.onItemClick(view, adapterPosition6);
                }
                break;
            case 13:
                EnumFilterAdapter enumFilterAdapter = (EnumFilterAdapter) one;
                EnumFilterAdapter.EnumItemViewHolder enumItemViewHolder = (EnumFilterAdapter.EnumItemViewHolder) two;
                // Unlike kinds 3 and 11 there is no same-position check. Clicking the selected row
                // calls notifyItemChanged twice on it and still notifies the listener.
                int oldPosition = enumFilterAdapter.selectedPosition;
                // selectedPosition is written before both notifications so that
                // EnumFilterAdapter.onBindViewHolder, which compares each position with it,
                // restyles the old row as regular and the new one as bold.
                enumFilterAdapter.selectedPosition = enumItemViewHolder.getBindingAdapterPosition();
                enumFilterAdapter.notifyItemChanged(oldPosition);
                enumFilterAdapter.notifyItemChanged(enumFilterAdapter.selectedPosition);
                EnumFilterAdapter.OnEnumSelectListener onEnumSelectListener = enumFilterAdapter.listener;
                if (onEnumSelectListener != null) {
                    int newPosition = enumFilterAdapter.selectedPosition;
                    // The listener receives the enum value at the new position in the adapter's
                    // items list.
                    onEnumSelectListener.onItemSelected(enumFilterAdapter.items.get(newPosition));
                }
                break;
            case 14:
                VideoFragment videoFragment = (VideoFragment) one;
                NewProjectListener newProjectListener = (NewProjectListener) two;
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity at click time.
                androidx.fragment.app.FragmentActivity activity = videoFragment.requireActivity();
                // Logged first. "intro" here versus "withProject" in the default branch
                // is the only difference between the two paths.
                GaTrackingKt.logHome(activity, HomeAction.pressNewProject, "intro");
                newProjectListener.onNewProject();
                break;
            default:
                // Every kind not matched above reaches this branch, so an unexpected kind fails at
                // this cast with ClassCastException.
                ProjectListFragment projectListFragment = (ProjectListFragment) one;
                NewProjectListener newProjectListener2 = (NewProjectListener) two;
                androidx.fragment.app.FragmentActivity activity2 = projectListFragment.requireActivity();
                GaTrackingKt.logHome(activity2, HomeAction.pressNewProject, "withProject");
                newProjectListener2.onNewProject();
                break;
        }
    }
}
