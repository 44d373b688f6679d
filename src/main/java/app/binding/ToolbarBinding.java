/*
 * Holds the views of five differently shaped toolbar-like layouts in one set of six fields, each
 * constructor choosing which view fills which field. label is typed Object because it may hold a
 * TextView, another view, a ViewPager2 or a nested ColorPickerBinding, so callers cast it
 * according to the constructor that built the instance. getRoot returns whatever root that
 * constructor received.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.ColorPickerBinding;

public final class ToolbarBinding {

  public final ConstraintLayout root;

  public final ViewGroup container;

  public final View iconView;

  public final View actionView;

  public final View titleView;

  public final Object label;

  public final ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The int argument is not stored; actionText goes to label.
   */
  public ToolbarBinding(final ConstraintLayout root,
                        final View icon,
                        final View title,
                        final View action,
                        final View actionText,
                        final ConstraintLayout container,
                        final int nothing) {

    this.root = root;
    this.iconView = icon;
    this.titleView = title;
    this.actionView = action;
    this.label = actionText;
    this.container = container;

  }

  public ToolbarBinding( final ConstraintLayout root,
                        final ImageView start,
                        final ConstraintLayout middle,
                        final ConstraintLayout end,
                        final TextView textView,
                        final ColorPickerBinding colorPickerBinding) {
    this.root = root;
    this.iconView = start;
    this.container = middle;
    this.titleView = end;
    this.actionView = textView;
    this.label = colorPickerBinding;
  }

  /**
   * Here container holds the outer CardView, with root a layout inside it; the TextView named
   * title fills iconView and the ImageView named check fills titleView.
   */
  public ToolbarBinding(  final CardView viewholder,
                          final ConstraintLayout root,
                          final TextView title,
                          final ImageView check,
                          final ImageView delete,
                          final TextView id) {
    this.container = viewholder;
    this.root = root;
    this.iconView = title;
    this.titleView = check;
    this.actionView = delete;
    this.label = id;
  }

    /**
     * fixedTopBar and popupTopBar fill iconView and titleView, closeButton fills actionView and
     * the title TextView fills label.
     */
    public ToolbarBinding(final ConstraintLayout root,
                          final Button fixedTopBar,
                          final Button popupTopBar,
                          final ConstraintLayout popupTopBarContainer,
                          final ImageView closeButton,
                          final TextView toolbarTitle) {

        this.root = root;
        this.iconView = fixedTopBar;
        this.titleView = popupTopBar;
        this.actionView = closeButton;
        this.label = toolbarTitle;
        this.container = popupTopBarContainer;
    }

  /**
   * mainContainerView fills iconView, the navigation RecyclerView fills titleView, toolbarSpace
   * fills actionView and the pager fills label.
   */
  public ToolbarBinding(ConstraintLayout root,
                        ConstraintLayout space,
                        RecyclerView navigation,
                        ConstraintLayout toolbarSpace,
                        FragmentContainerView mainContainerView,
                        ViewPager2 contentsPanelPager) {
    this.root = root;
    this.container = space;
    this.titleView = navigation;
    this.actionView = toolbarSpace;
    this.iconView = mainContainerView;
    this.label = contentsPanelPager;
  }

}
