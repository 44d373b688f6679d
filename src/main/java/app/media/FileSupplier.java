package app.media;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * The file VideoExporter muxes into when MediaStore gives no descriptor; it is copied into MediaStore
 * afterwards.
 */
public final class FileSupplier implements Function0<File> {
    public final VideoExporter exporter;

    public FileSupplier(VideoExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final File invoke() {
        return new File(exporter.context.getCacheDir(), "export.mp4");
    }
}
