/*
 * Creates a new video entry in the device media store and hands back a writable file descriptor
 * for it. Call open first, write through the returned descriptor, then call close. Close shuts the
 * descriptor, clears the pending flag on Android 10 (API 29) and later so the entry becomes
 * visible, and deletes the entry when deleteFile is true. One ContentValues instance is reused for
 * the insert and the later update. Exceptions are rethrown unchanged through sneakyThrow.
 */
package app.talrano;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import app.caption.FileMisc;

import java.io.File;
import java.io.FileDescriptor;
import java.util.Date;

final public class MediaStoreWriter {
	
	public MediaStoreWriter(final Context context) {
		super();
		context_ = context;
		values = new ContentValues();
	}
	
	public final void close(boolean deleteFile) {
		try {
			Log.d((String)"s", (String)("closeUri " + uriInGallery + " deleteFile " + deleteFile));
			ParcelFileDescriptor parcelFileDescriptor = fileDescriptor;
			if (parcelFileDescriptor != null) {
				parcelFileDescriptor.close();
			}
			Uri uri = uriInGallery;
			if (uri != null) {
				Context context = context_;
				// Entries inserted with is_pending set to 1 stay hidden from other apps until this
				// update sets it back to 0.
				if (Build.VERSION.SDK_INT >= 29) {
					ContentValues contentValues = values;
					contentValues.clear();
					contentValues.put("is_pending", (Integer)0);
					context.getContentResolver().update(uri, contentValues, null, null);
				}
				if ((boolean)deleteFile) {
					context.getContentResolver().delete(uri, null, null);
				}
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}
	
	public final FileDescriptor open() {
		try {
			// Both fields are reset first so that a failed insert leaves close with nothing to act
			// on.
			fileDescriptor = null;
			uriInGallery = null;
			String title = FileMisc.withMp4Extension("Video from Vrew(" + (new Date()).getTime() + ")");
			Context context = context_;
			Uri uri;
			try {
				Uri contentUri;
				// From API 29 the file is placed by relative path and marked pending; older
				// releases need a concrete path from createOutputFile in the _data column.
				if (Build.VERSION.SDK_INT >= 29) {
					values.put("relative_path", "Movies/Vrew");
					values.put("is_pending", 0x1);
					contentUri = MediaStore.Video.Media.getContentUri("external_primary");
				} else {
					File outputFile = ProjectStorage.Companion.createOutputFile();
					values.put("_data", outputFile.getAbsolutePath());
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				values.put("title", title);
				values.put("_display_name", title);
				values.put("mime_type", "video/mp4");
				// date_added is stored in seconds, while datetaken is stored in milliseconds.
				values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
				values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
				uri = context.getContentResolver().insert(contentUri, values);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				uri = null;
			}
			Uri uri2 = uri;
			if (uri2 != null) {
				Log.d((String)"s", (String)("uriInGallery: " + uri2 + ", pathInGallery: " + uri2.getPath()));
				uriInGallery = uri2;
				fileDescriptor = context.getContentResolver().openFileDescriptor(uri2, "w");
			} else {
				Log.d((String)"s", (String)"[ERROR] can't create uriInGallery");
			}
			ParcelFileDescriptor parcelFileDescriptor = fileDescriptor;
			// This is null when the insert failed, so callers must check it before writing.
			return parcelFileDescriptor != null ? parcelFileDescriptor.getFileDescriptor() : null;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}
	
	/** Rethrows any throwable, checked ones included, without wrapping it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	public final Context context_;
	public final ContentValues values;
	public ParcelFileDescriptor fileDescriptor;
	public Uri uriInGallery;
	
}
