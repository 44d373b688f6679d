/*
 * Plain holder for the player panel's views: the caption overlay, the tap area, the seek bar, the
 * video surface and its container, and a nested controls binding. It inflates nothing and has no
 * rebind logic, so each field keeps the reference handed to the constructor.
 */
package app.binding;

import android.view.SurfaceView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;

/**
 * Views of the player panel (fragment_player), found by PlayerFragment.
 */
public final class FragmentPlayerBinding {
    public final ConstraintLayout root;
    public final CaptionOverLayer captionOverlay;
    public final ConstraintLayout tapArea;
    public final SeekBar seekBar;
    public final SurfaceView surfaceView;
    /**
     * A binding object rather than a single view; its views are reached through it.
     */
    public final PlayerControlsBinding controls;
    public final ConstraintLayout videoContainer;

    public FragmentPlayerBinding(ConstraintLayout root, CaptionOverLayer captionOverlay, ConstraintLayout tapArea, SeekBar seekBar, SurfaceView surfaceView, PlayerControlsBinding controls, ConstraintLayout videoContainer) {
        this.root = root;
        this.captionOverlay = captionOverlay;
        this.tapArea = tapArea;
        this.seekBar = seekBar;
        this.surfaceView = surfaceView;
        this.controls = controls;
        this.videoContainer = videoContainer;
    }
}
