/*
 * Writes a 2 s test video through MediaStoreWriter into the MediaStoreProvider installed for the
 * test, then runs DurationScanTask on the writer's gallery Uri. Querying the video collection must
 * then give one row whose duration is 2000 ms, while no path is handed to the media scanner.
 */
package app.talrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import app.caption.DurationScanTask;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import standin.MediaStoreProvider;

/** A video written through the writer shows up in MediaStore's video list with its length, so no rescan is asked for. */
@RunWith(RobolectricTestRunner.class)
public class MediaStoreWriterTest {
  @Test
  public void writtenVideoIsListedWithItsDuration() throws Exception {
    // Installed before the writer is created, so the writer's entry and the later query both reach
    // this provider.
    MediaStoreProvider.install();
    Context context = RuntimeEnvironment.getApplication();
    MediaStoreWriter writer = new MediaStoreWriter(context);
    try (InputStream video = getClass().getResourceAsStream("/media/tiny.mp4");
        FileOutputStream out = new FileOutputStream(writer.open())) {
      out.write(video.readAllBytes());
    }
    // The entry is closed only after the output stream is closed, so every byte has been written
    // first.
    writer.close(false);

    // Runs on the test thread, so its work is done before the checks below.
    new DurationScanTask(writer.uriInGallery, context, new Handler(Looper.getMainLooper())).run();
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    try (Cursor videos = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        new String[] {"_id", "duration"}, null, null, "date_added DESC")) {
      assertEquals(1, videos.getCount());
      videos.moveToFirst();
      // Column 1 is "duration" from the projection: 2000 ms for the 2 s video.
      assertEquals(2000, videos.getLong(1));
    }
  }
}
