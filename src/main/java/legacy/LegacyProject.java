/*
 * Holds a format 0.0.2 project as Java serialization reads it back: its source string and its
 * transcript, both fixed at construction.
 */
package legacy;

import java.io.Serializable;

/** A project of format 0.0.2, stored by Java serialization. */
public final class LegacyProject implements Serializable {
	/**
	 * Must stay 1, or streams written with it fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private final String src;
	private final RawTranscriptV0_0_2 transcript;

	public LegacyProject(String src, RawTranscriptV0_0_2 transcript) {
		this.src = src;
		this.transcript = transcript;
	}

	public String getSrc() {
		return src;
	}

	public RawTranscriptV0_0_2 getTranscript() {
		return transcript;
	}
}
