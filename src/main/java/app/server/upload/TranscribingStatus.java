package app.server.upload;

/** Where a transcription session stands. */
public enum TranscribingStatus { IN_PROGRESS, COMPLETED, FAILED, CANCELLED }
