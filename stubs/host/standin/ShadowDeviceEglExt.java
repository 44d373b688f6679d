// Device stand-in: a phone's EGLExt, keeping the presentation time that the next buffer swap on a
// surface gives its frame (see ShadowDeviceEgl).
package standin;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EGLExt.class)
public class ShadowDeviceEglExt {
  @Implementation
  protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long timeNs) {
    ShadowDeviceEgl.presentationTimesNs.put(surface, timeNs);
    return true;
  }
}
