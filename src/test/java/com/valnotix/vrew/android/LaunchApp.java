package com.valnotix.vrew.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.StandInServer;

/**
 * Starts the app the way the launcher would, against the stand-in server on 127.0.0.1: the
 * activity that the manifest marks MAIN/LAUNCHER, then each activity it goes on to start. Prints
 * each screen's view tree and writes target/screens/N-Name.png. Not a *Test, so plain `mvn test`
 * skips it; run it with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    StandInServer.start();
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    new File("target/screens").mkdirs();
    for (int screen = 1; intent != null && screen <= 8; screen++) {
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      // let the server's answers and the screen's delayed work arrive
      for (int i = 0; i < 15; i++) {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
      View root = activity.getWindow().getDecorView();
      System.out.println("Screen " + screen + ": " + type.getName() + " (" + app.getClass().getName() + ")");
      dump(root, "");
      shot("target/screens/" + screen + "-" + type.getSimpleName() + ".png", root);
      intent = shadowOf(app).getNextStartedActivity();
    }
  }

  /** Draws the window with real (native) graphics into a PNG. */
  private static void shot(String path, View window) throws Exception {
    if (window.getWidth() == 0 || window.getHeight() == 0) {
      System.out.println("No screenshot: the window has no size");
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + path);
  }

  private static void dump(View v, String indent) {
    String id = "";
    if (v.getId() != View.NO_ID) {
      id = (v.getId() >>> 24) != 0 // a resource id, not one from View.generateViewId()
          ? " @id/" + v.getResources().getResourceEntryName(v.getId())
          : " #" + v.getId();
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.printf("%s%s%s [%d,%d %dx%d]%s%n", indent, v.getClass().getSimpleName(), id,
        v.getLeft(), v.getTop(), v.getWidth(), v.getHeight(), text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), indent + "  ");
      }
    }
  }
}
