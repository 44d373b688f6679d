// Device stand-in: the phone's MediaStore for videos (authority "media"). It serves rows for the
// video files it is given and for the ones the app inserts, with each row's file and its duration.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;

public class MediaStoreProvider extends ContentProvider {
  static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "relative_path",
      "date_added", "datetaken", "is_pending", "duration"};
  private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
  private long lastId;

  /** Registers an empty MediaStore with Robolectric's content resolver. */
  public static MediaStoreProvider install() {
    return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
  }

  /** Adds a video file that is already on the device, as the camera would; returns its Uri. */
  public Uri addVideo(File file) {
    ContentValues values = new ContentValues();
    values.put("_data", file.getPath());
    values.put("_display_name", file.getName());
    values.put("mime_type", "video/mp4");
    values.put("date_added", file.lastModified() / 1000);
    return insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  /** A new row; without a path it gets a file in shared storage under its relative path and name. */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    ContentValues row = new ContentValues(values);
    row.put("_id", ++lastId);
    if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000);
    if (!row.containsKey("_data")) {
      File dir = new File(Environment.getExternalStorageDirectory(), String.valueOf(row.getAsString("relative_path")));
      row.put("_data", new File(dir, row.getAsString("_display_name")).getPath());
    }
    rows.put(lastId, row);
    return ContentUris.withAppendedId(uri, lastId);
  }

  /** One row by its Uri, or the collection without pending rows, ordered by "column [DESC]". */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    List<ContentValues> found = new ArrayList<>();
    ContentValues one = row(uri);
    if (one != null) {
      found.add(one);
    } else if (!uri.getLastPathSegment().matches("\\d+")) {
      for (ContentValues row : rows.values()) {
        if (!Integer.valueOf(1).equals(row.getAsInteger("is_pending"))) found.add(row);
      }
    }
    if (sortOrder != null) {
      String[] order = sortOrder.split(" ");
      Comparator<ContentValues> comparator = Comparator.comparing(row -> row.getAsLong(order[0]));
      found.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
    }
    String[] columns = projection != null ? projection : COLUMNS;
    MatrixCursor cursor = new MatrixCursor(columns);
    for (ContentValues row : found) {
      Object[] values = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) {
        values[i] = columns[i].equals("duration") ? duration(row) : row.get(columns[i]);
      }
      cursor.addRow(values);
    }
    return cursor;
  }

  /** The length in milliseconds that the media scanner reads from the row's file; null while it has none. */
  static Long duration(ContentValues row) {
    try {
      return new Mp4File(Files.readAllBytes(new File(row.getAsString("_data")).toPath())).durationUs / 1000;
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    ContentValues row = row(uri);
    if (row == null) return 0;
    row.putAll(values);
    return 1;
  }

  /** Removes the row and its file. */
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    ContentValues row = row(uri);
    if (row == null) return 0;
    rows.remove(row.getAsLong("_id"));
    new File(row.getAsString("_data")).delete();
    return 1;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    ContentValues row = row(uri);
    if (row == null) throw new FileNotFoundException(uri.toString());
    File file = new File(row.getAsString("_data"));
    file.getParentFile().mkdirs();
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
  }

  @Override
  public String getType(Uri uri) {
    ContentValues row = row(uri);
    return row != null ? row.getAsString("mime_type") : "vnd.android.cursor.dir/video";
  }

  private ContentValues row(Uri uri) {
    String last = uri.getLastPathSegment();
    return last != null && last.matches("\\d+") ? rows.get(Long.parseLong(last)) : null;
  }
}
