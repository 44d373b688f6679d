package app.media;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;
import com.valnotix.vrew.android.model.CaptionBackgroundType;
import com.valnotix.vrew.android.model.CaptionHorizontalAlignment;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.CaptionVerticalAlignment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A caption is drawn on a video-sized bitmap, its block centred on the style's anchor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionBitmapRendererTest {
  /** The bounds of the pixels that are not transparent. */
  static Rect drawn(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int[] pixels = new int[width * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
    Rect box = new Rect(width, bitmap.getHeight(), 0, 0);
    for (int i = 0; i < pixels.length; i++) {
      if ((pixels[i] >>> 24) != 0) box.union(i % width, i / width, i % width + 1, i / width + 1);
    }
    return box;
  }

  @Test
  public void captionSitsAtTheStyleAnchor() {
    CaptionBitmapRenderer renderer = new CaptionBitmapRenderer(RuntimeEnvironment.getApplication(), new Size(640, 360));
    // the default: centred, bottom 5 % above the bottom edge, a background behind the line
    CaptionStyle style = CaptionStyle.Companion.getDefault();
    Bitmap bitmap = renderer.render("Hello", style);
    assertEquals(640, bitmap.getWidth());
    assertEquals(360, bitmap.getHeight());
    Rect box = drawn(bitmap);
    assertEquals(342, box.bottom, 2);
    assertEquals(320, box.centerX(), 2);

    // top 80 % above the bottom edge, left-aligned block centred at 10 % of the width
    style.setVerticalAlignment(CaptionVerticalAlignment.TOP);
    style.setVerticalOffset(80);
    style.setHorizontalAlignment(CaptionHorizontalAlignment.LEFT);
    style.setHorizontalOffset(10);
    box = drawn(renderer.render("Hello", style));
    assertEquals(72, box.top, 2);
    assertEquals(64, box.centerX(), 2);
  }

  @Test
  public void aBoxGetsNoShadowFromAnEarlierCaption() {
    Size size = new Size(640, 360);
    CaptionStyle box = CaptionStyle.Companion.getDefault();
    box.setBackgroundType(CaptionBackgroundType.BOX);
    Rect alone = drawn(new CaptionBitmapRenderer(RuntimeEnvironment.getApplication(), size).render("Hello", box));
    // first a caption with a background shadow but no background
    CaptionStyle shadowOnly = CaptionStyle.Companion.getDefault();
    shadowOnly.setBackgroundType(CaptionBackgroundType.NONE);
    shadowOnly.setBackgroundShadowOpacity(100);
    CaptionBitmapRenderer renderer = new CaptionBitmapRenderer(RuntimeEnvironment.getApplication(), size);
    renderer.render("Hello", shadowOnly);
    assertEquals(alone, drawn(renderer.render("Hello", box)));
  }
}
