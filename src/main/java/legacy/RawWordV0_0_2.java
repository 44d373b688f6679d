/*
 * An immutable serialized word of an old-format project: its text, its start and end times in
 * milliseconds, and its word type.
 */
package legacy;

import com.valnotix.vrew.android.model.WordType;

import java.io.Serializable;

/** A timed word of a format 0.0.2 project. */
public final class RawWordV0_0_2 implements Serializable {
	/**
	 * Must stay 1, so that projects already written in this format can be read back.
	 */
	private static final long serialVersionUID = 1L;
	private final String text;
	private final long startTimeMs;
	private final long endTimeMs;
	private final WordType type;

	public RawWordV0_0_2(String text, long startTimeMs, long endTimeMs, WordType type) {
		this.text = text;
		this.startTimeMs = startTimeMs;
		this.endTimeMs = endTimeMs;
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public long getStartTimeMs() {
		return startTimeMs;
	}

	public long getEndTimeMs() {
		return endTimeMs;
	}

	public WordType getType() {
		return type;
	}
}
