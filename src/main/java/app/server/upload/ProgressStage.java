package app.server.upload;

/** The steps of a transcription session, in order. */
public enum ProgressStage { EXTRACT_AUDIO, REQUEST_UPLOAD, UPLOAD_AUDIO, REQUEST_TRANSCRIBING, RETRIEVE_TRANSCRIPT }
