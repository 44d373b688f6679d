/*
 * An immutable serialized transcript of an old-format project: its clips, language and duration as
 * given.
 */
package legacy;

import java.io.Serializable;
import java.util.List;

/** The transcript of a format 0.0.2 project: clips, language code and duration in ms. */
public final class RawTranscriptV0_0_2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<RawClipV0_0_2> clips;
	private final String language;
	/**
	 * Milliseconds. The transcription code holds durations in microseconds and divides by 1000
	 * when it builds a transcript.
	 */
	private final long durationMs;

	public RawTranscriptV0_0_2(List<RawClipV0_0_2> clips, String language, long durationMs) {
		this.clips = clips;
		this.language = language;
		this.durationMs = durationMs;
	}

	public List<RawClipV0_0_2> getClips() {
		return clips;
	}

	public String getLanguage() {
		return language;
	}

	public long getDurationMs() {
		return durationMs;
	}
}
