package upload;

/**
 * States of an upload and transcription as the progress view shows them.
 */
public final class Upload {

    public enum UploadState {
        IN_PROGRESS,
        FAILED_BY_ERROR,
        FAILED_BY_MAINTENANCE
    }
}
