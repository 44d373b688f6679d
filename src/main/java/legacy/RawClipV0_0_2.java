package legacy;

import java.io.Serializable;
import java.util.List;

/** A clip of a format 0.0.2 project; its caption mode is 1 for SYNC, 2 for UNSYNC. */
public final class RawClipV0_0_2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<RawWordV0_0_2> words;
	private final String caption;
	private final int captionMode;

	public RawClipV0_0_2(List<RawWordV0_0_2> words, String caption, int captionMode) {
		this.words = words;
		this.caption = caption;
		this.captionMode = captionMode;
	}

	public List<RawWordV0_0_2> getWords() {
		return words;
	}

	public String getCaption() {
		return caption;
	}

	public int getCaptionMode() {
		return captionMode;
	}
}
