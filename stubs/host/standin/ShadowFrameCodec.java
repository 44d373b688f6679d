// Device stand-in: under Robolectric no decoder draws to a surface. This shadow of MediaCodec (over
// Robolectric's fake codec) hands each output buffer released for rendering to the SurfaceTexture
// behind the codec's output Surface as one new frame; it draws nothing.
package standin;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.view.Surface;
import java.lang.ref.WeakReference;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MediaCodec.class)
public class ShadowFrameCodec extends ShadowMediaCodec {
  private Surface surface;

  @Implementation(minSdk = 27)
  @Override
  protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
      @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
    this.surface = surface;
    super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
  }

  @Implementation
  @Override
  protected void releaseOutputBuffer(int index, boolean render) {
    super.releaseOutputBuffer(index, render);
    SurfaceTexture texture = surface == null ? null : ((ShadowSurface) Shadow.extract(surface)).getSurfaceTexture();
    if (render && texture != null) {
      // what the device does when a frame reaches the texture's queue: tell its listener
      ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
          ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }
  }
}
