/*
 * Abstract binding for a caption editor with a style fragment, a text fragment and a list,
 * switched by a CaptionType tab value. inflate builds it from the fragment_edit_caption layout
 * through DataBindingUtil, which returns the binding class registered for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StyleSwitchBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;
  public final androidx.fragment.app.FragmentContainerView styleFragment;
  public final androidx.fragment.app.FragmentContainerView textFragment;
  public final androidx.recyclerview.widget.RecyclerView recycler;

  public StyleSwitchBinding(Object bindingComponent, View root
      , androidx.fragment.app.FragmentContainerView styleFragment
      , androidx.fragment.app.FragmentContainerView textFragment
      , androidx.recyclerview.widget.RecyclerView recycler
      ) {
    super(bindingComponent, root, 0);
    this.styleFragment = styleFragment;
    this.textFragment = textFragment;
    this.recycler = recycler;
  }

  public abstract void setTab(app.adapter.CaptionType Tab);

  /**
   * Last tab passed to setTab; the binding pass reads it to decide which fragment shows.
   */
  public app.adapter.CaptionType mTab;

  public static StyleSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, app.R.layout.fragment_edit_caption, parent, attachToParent);
  }
}
