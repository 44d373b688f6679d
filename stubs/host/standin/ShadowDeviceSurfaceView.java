// Device stand-in: a phone's SurfaceView. While it is shown with a size, its holder has a
// Surface (over a SurfaceTexture) and tells the callbacks surfaceCreated, then surfaceChanged with
// each new size; surfaceDestroyed when it is hidden. Nothing is composited.
package standin;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {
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
}
