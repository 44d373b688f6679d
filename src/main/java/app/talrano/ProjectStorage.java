/*
 * Computes the app's on-disk locations lazily, each held in a Lazy whose function runs on the
 * first getValue. rootDir is the external files directory, storageDir is projectStorage under it,
 * and projectsDir is projects under that. audioFile, thumbnailFile and projectDir sit directly in
 * rootDir. projectFile(id) names a file in projectsDir without creating anything. Instances come
 * from companion.getInstance through StorageFactory, and the static createOutputFile serves
 * MediaStoreWriter before API 29.
 */
package app.talrano;

import android.content.Context;
import android.os.Environment;

import app.util.SingletonHolder;
import app.caption.FileMisc;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final public class ProjectStorage {
	
	static final public Companion companion = new Companion(StorageFactory.INSTANCE);
	
	public ProjectStorage(final Context context) {
		super();
		rootDir = LazyKt.lazy(new ExternalFilesDir(context));
		
		// Each local class only records how to build its path from the Lazy fields of this
		// instance; nothing is evaluated or touched on disk until getValue is called.
		final class StorageDir extends Lambda implements Function0 {
			
			StorageDir() {
				super(0);
			}
			
			@Override
			public final Object invoke() {
				Object obj = rootDir.getValue();
				return new File((File)obj, "projectStorage");
			}
			
		}
		storageDir = LazyKt.lazy(new StorageDir());
		
		final class ProjectsDir extends Lambda implements Function0 {
			
			ProjectsDir() {
				super(0);
			}
			
			@Override
			public final Object invoke() {
				Object obj = storageDir.getValue();
				return new File((File)obj, "projects");
			}
			
		}
		projectsDir = LazyKt.lazy(new ProjectsDir());
		
		final class AudioFile extends Lambda implements Function0 {
			
			AudioFile() {
				super(0);
			}
			
			@Override
			public final Object invoke() {
				Object obj = rootDir.getValue();
				return new File((File)obj, "audio_extracted.m4a");
			}
			
		}
		audioFile = LazyKt.lazy(new AudioFile());
		projectDirName = LazyKt.lazy(DefaultVideoName.INSTANCE);
		
		final class ProjectDir extends Lambda implements Function0 {
			
			ProjectDir() {
				super(0);
			}
			
			@Override
			public final Object invoke() {
				Object obj = rootDir.getValue();
				Object obj1 = projectDirName.getValue();
				return new File((File)obj, (String)obj1);
			}
			
		}
		// projectDir is rootDir joined with the name that DefaultVideoName returns.
		projectDir = LazyKt.lazy(new ProjectDir());
		
		final class ThumbnailFile extends Lambda implements Function0 {
			
			ThumbnailFile() {
				super(0);
			}
			
			@Override
			public final Object invoke() {
				Object obj = rootDir.getValue();
				return new File((File)obj, "thumbnail.png");
			}
			
		}
		thumbnailFile = LazyKt.lazy(new ThumbnailFile());
	}
	
	public static ProjectStorage getInstance(Context context) {
		return (ProjectStorage) companion.getInstance(context);
	}

	/**
	 * For example, id "a1" gives <rootDir>/projectStorage/projects/a1.vrewand; no directories are
	 * created here.
	 */
	public final File projectFile(String id) {
		Object obj = projectsDir.getValue();
		return new File((File)obj, id.concat(".vrewand"));
	}
	
	/* state/data members */
	public final Lazy rootDir;
	public final Lazy storageDir;
	public final Lazy projectsDir;
	public final Lazy audioFile;
	public final Lazy projectDirName;
	public final Lazy projectDir;
	public final Lazy thumbnailFile;
	
	static final public class Companion extends SingletonHolder {
		
		public Companion(Function1 arg) { super(arg); }
		
		/** A not yet existing file in the public movies folder, numbered if the name is taken. */
		public static File createOutputFile() {
			// Builds the path <external storage>/Movies/Vrew and creates any missing directories
			// first.
			StringBuilder sb = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append('/');
			String movies = Environment.DIRECTORY_MOVIES;
			File dir = new File(sb.append(movies).append("/Vrew").toString());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, FileMisc.withMp4Extension("Video from Vrew"));
			// Tries the plain name first, then appends " (1)", " (2)" and so on until a name is
			// free; if the plain name and "(1)" are both taken, the result uses "(2)".
			int i = 1;
			while (file.exists()) {
				file = new File(dir, FileMisc.withMp4Extension("Video from Vrew (" + i + ")"));
				i++;
			}
			return file;
		}
		
	}
	
}
