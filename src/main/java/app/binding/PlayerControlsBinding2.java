/*
 * Holds the views of four differently shaped player-control layouts in one set of six fields, each
 * constructor deciding which view lands in which field. toggleButton and videoView are typed
 * Object because they may hold a view or a nested binding such as ButtonStatusBinding or
 * ExpandableLabelBinding, so callers cast them according to the constructor that built the
 * instance.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class PlayerControlsBinding2 {

  public final View thumbnail;

  public final Object toggleButton;

  public final ConstraintLayout controls;

  public final View seekBar;

  public final Object videoView;

  public final ConstraintLayout root;

  /**
   * The RecyclerView named seekBar fills seekBar and the View named position fills videoView.
   */
  public PlayerControlsBinding2(final ConstraintLayout root, final CheckBox toggleButton, final View preview, final ConstraintLayout controls, final RecyclerView seekBar, final View position) {
    this.root = root;
    this.toggleButton = toggleButton;
    this.thumbnail = preview;
    this.controls = controls;
    this.seekBar = seekBar;
    this.videoView = position;
  }

  public PlayerControlsBinding2(final ConstraintLayout root, final ConstraintLayout controls, final ImageButton togglePlaybackButton, final ImageButton thumbnail, final SeekBar seekbar, final View slot) {
    this.root = root;
    this.controls = controls;
    this.toggleButton = togglePlaybackButton;
    this.thumbnail = thumbnail;
    this.seekBar = seekbar;
    this.videoView = slot;
  }

  /**
   * In this layout, toggleButton holds a ButtonStatusBinding and videoView holds a
   * ExpandableLabelBinding.
   */
  public PlayerControlsBinding2(final ConstraintLayout root, final ButtonStatusBinding buttonStatus, final ConstraintLayout playPauseContainer, final ImageView thumbnail, final RecyclerView recyclerView, final ExpandableLabelBinding buttonPanel) {
    this.root = root;
    this.toggleButton = buttonStatus;
    this.controls = playPauseContainer;
    this.thumbnail = thumbnail;
    this.seekBar = recyclerView;
    this.videoView = buttonPanel;
  }

  /**
   * Parameter names cross over: seekBarText, a Button, goes to seekBar; seekBar, an ImageView, to
   * thumbnail; previewContainer, a VideoView, to videoView; and the layout named videoView to
   * controls.
   */
  public PlayerControlsBinding2(ConstraintLayout root,
                               ImageButton playButton,
                               Button seekBarText,
                               ImageView seekBar,
                               VideoView previewContainer,
                               ConstraintLayout videoView) {
    this.root = root;
    this.toggleButton = playButton;
    this.seekBar = seekBarText;
    this.thumbnail = seekBar;
    this.videoView = previewContainer;
    this.controls = videoView;
  }
}
