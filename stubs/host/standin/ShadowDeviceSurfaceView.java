// Device stand-in: a phone's SurfaceView, VideoView's too. While it is shown with a size, its holder
// has a Surface (over a SurfaceTexture) and tells the callbacks surfaceCreated, then surfaceChanged
// with each new size; surfaceDestroyed when it is hidden. Nothing is composited. A VideoView keeps the
// video it is given as Robolectric's VideoView shadow does, and plays nothing.
package standin;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;

// A SurfaceView's members run on the shadow of the view at hand, so a VideoView's shadow (Video below)
// must be one of these; it is Robolectric's VideoView shadow as well, hence the superclass.
@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowVideoView {
  @RealObject private SurfaceView view;
  private Surface surface;
  private int width;
  private int height;

  private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
    @Override
    public Surface getSurface() {
      return surface;
    }
  };

  @Implementation
  @Override
  protected SurfaceHolder getHolder() {
    return holder;
  }

  @Implementation
  protected void updateSurface() {
    boolean shown = view.isAttachedToWindow() && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    if (!shown) {
      if (surface != null) {
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
          callback.surfaceDestroyed(holder);
        }
        surface.release();
        surface = null;
      }
      return;
    }
    if (surface == null) {
      surface = new Surface(new SurfaceTexture(0));
      width = 0;
      height = 0;
      for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
        callback.surfaceCreated(holder);
      }
    }
    if (width != view.getWidth() || height != view.getHeight()) {
      width = view.getWidth();
      height = view.getHeight();
      holder.emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
    }
  }

  /** VideoView's shadow: this stand-in's surface, and Robolectric's keeping of the video (not opened). */
  @Implements(VideoView.class)
  public static class Video extends ShadowDeviceSurfaceView {
    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
      super.setVideoURI(uri);
    }
  }
}
