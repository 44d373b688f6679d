/*
 * Holds references to the views of several unrelated layouts in one class: each constructor maps
 * its own layout's views onto the same ten generic fields, whose broad types (View, ViewGroup,
 * Object) can take every layout's views or nested bindings. A caller must know which constructor
 * built an instance and cast a field back to what that constructor stored. The static inflate
 * method inflates one layout and builds an instance with the third constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;

import app.binding.ColorPickerBinding;

public final class DialogBinding {

  public final View titleText;

  public final View bodyText;

  /**
   * The Object fields carry nested bindings in some forms: image holds a ColorPickerBinding in the
   * second constructor, cardView a ButtonStatusBinding and messageText a ViewBindingBase in the
   * third.
   */
  public final Object messageText;

  public final View header;

  public final Object image;

  public final View content;

  public final View checkBox;

  public final ViewGroup recyclerView;

  public final Object cardView;

  public final ConstraintLayout root;

  /**
   * The parameter named messageText goes into titleText and the one named title into messageText;
   * preview goes to content and placeholder to checkBox.
   */
  public DialogBinding(   final ConstraintLayout root,
                         final View header,
                         final ImageView image,
                         final ImageView preview,
                         final ImageView placeholder,
                         final CardView card,
                         final RecyclerView previewRecyclerView,
                         final TextView messageText,
                         final TextView title,
                         final TextView body) {

    this.root = root;
    this.header = header;
    this.image = image;
    this.content = preview;
    this.checkBox = placeholder;
    this.cardView = card;
    this.recyclerView = previewRecyclerView;
    this.titleText = messageText;
    this.messageText = title;
    this.bodyText = body;

  }

    /**
     * Here checkBox holds the filter CheckBox, cardView and titleText hold the two EditTexts, and
     * bodyText holds the bottom border view.
     */
    public DialogBinding( final ConstraintLayout root,
                          final ConstraintLayout searchContainer,
                          final ConstraintLayout searchBackground,
                          final CheckBox filter,
                          final EditText keyword,
                          final EditText editText,
                          final TextView found,
                          final RecyclerView found2,
                          final View searchBottomBorder,
                          final ColorPickerBinding dialogClose) {
    this.root = root;
    this.header = searchContainer;
    this.content = searchBackground;
    this.checkBox = filter;
    this.cardView = keyword;
    this.titleText = editText;
    this.messageText = found;
    this.recyclerView = found2;
    this.bodyText = searchBottomBorder;
    this.image = dialogClose;
  }

    /**
     * Used by inflate: cardView holds a ButtonStatusBinding, titleText a CaptionOverLayer and
     * messageText a ViewBindingBase, while the other fields hold plain views.
     */
    public DialogBinding( final ConstraintLayout root,
                          final ConstraintLayout titleBar,
                          final ButtonStatusBinding buttonNose,
                          final CaptionOverLayer tvContent,
                          final ViewBindingBase fixedTopBarCheckBox,
                          final FragmentContainerView mainContainer,
                          final ImageView contentsPanelEnd,
                          final ConstraintLayout contentsPanel,
                          final RecyclerView contentsPanelList,
                          final ConstraintLayout contentsPanelEdit) {
    this.root = root;
    this.header = titleBar;
    this.cardView = buttonNose;
    this.titleText = tvContent;
    this.messageText = fixedTopBarCheckBox;
    this.bodyText = mainContainer;
    this.image = contentsPanelEnd;
    this.content = contentsPanel;
    this.recyclerView = contentsPanelList;
    this.checkBox = contentsPanelEdit;
  }

  /**
   * Every field except root, header and recyclerView holds a FragmentContainerView; recyclerView
   * holds a ScrollView and header the tts menu bar layout.
   */
  public DialogBinding(ConstraintLayout root,
                       FragmentContainerView extraPanelView,
                       FragmentContainerView navigation,
                       FragmentContainerView toolbarView,
                       FragmentContainerView previewPanelView,
                       FragmentContainerView seekbarPanelView,
                       FragmentContainerView ttsPanelView,
                       FragmentContainerView mainContainerView,
                       ScrollView rootView,
                       ConstraintLayout ttsMenuBar) {

    this.root = root;

    this.bodyText = extraPanelView;
    this.content = navigation;
    this.checkBox = toolbarView;
    this.cardView = previewPanelView;
    this.titleText = seekbarPanelView;
    this.messageText = ttsPanelView;
    this.image = mainContainerView;
    this.recyclerView = rootView;
    this.header = ttsMenuBar;
  }

  /**
   * Inflates the default caption style editor's layout into the third form: its preview frame,
   * overlay, tab list and Apply button.
   */
  public static DialogBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and without attaching, so the caller decides where the root goes.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_edit_default_caption_style, null, false);
    // Arguments follow the third constructor: header, messageText, bodyText and checkBox get null,
    // the Apply button is bound with DataBindingUtil.bind and cast to ButtonStatusBinding for
    // cardView, and each findViewById result is inferred to the parameter type it fills; an id
    // absent from the layout passes null.
    return new DialogBinding(root, null, (ButtonStatusBinding) DataBindingUtil.bind(root.findViewById(R.id.applyButton)),
        root.findViewById(R.id.captionPreviewOverlay), null, null, root.findViewById(R.id.captionPreviewImage),
        root.findViewById(R.id.captionPreviewFrame), root.findViewById(R.id.styleTabList), null);
  }
}
