// Device stand-in: a phone's EGL, over Robolectric's fake one. A buffer swap on a window surface
// made on an encoder's input surface hands that encoder one frame, timed by eglPresentationTimeANDROID
// (ShadowDeviceEglExt). Nothing is drawn.
package standin;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.media.MediaCodec;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

@Implements(EGL14.class)
public class ShadowDeviceEgl extends ShadowEGL14 {
  private static final Map<EGLSurface, Object> windows = Collections.synchronizedMap(new IdentityHashMap<>());
  static final Map<EGLSurface, Long> presentationTimesNs = Collections.synchronizedMap(new IdentityHashMap<>());

  @Implementation
  protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
    EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
    windows.put(surface, window);
    return surface;
  }

  @Implementation
  protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
    ShadowDeviceCodec encoder = ShadowDeviceCodec.encoderOf(windows.get(surface));
    if (encoder != null) {
      encoder.encoded(presentationTimesNs.getOrDefault(surface, 0L) / 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
    }
    return true;
  }

  @Implementation
  protected static boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
    windows.remove(surface);
    presentationTimesNs.remove(surface);
    return true;
  }
}
