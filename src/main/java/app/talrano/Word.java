/*
 * A transcript word with timing, type and a confirmed flag. The constructor replaces the text of
 * non-NORMAL words with a display label. Laughter and clap use localized strings when the app
 * context is reachable and English words otherwise, while filler, silent and sound use fixed
 * markers. It also derives startMillis, endMillis and durationMs. equals and hashCode cover text,
 * times, type and confirmed only.
 */
package app.talrano;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.valnotix.vrew.android.App;
import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.model.WordType;
import kotlin.NoWhenBranchMatchedException;

import java.lang.ref.Reference;

public final class Word {
	public Word(String text, long startTime, long endTime, WordType type, boolean confirmed) {
		Intrinsics.checkNotNullParameter(text, "text");
		Intrinsics.checkNotNullParameter(type, "type");

		this.text = text;
		this.startTime = startTime;
		this.endTime = endTime;
		this.type = type;
		this.confirmed = confirmed;

		emphasis = HighlightState.NONE;
		// Each of these is the given time multiplied by 1000; for example, startTime 2 gives
		// startMillis 2000.
		startMillis = startTime * 1000;
		endMillis = endTime * 1000;

		String text2;
		switch (type) {
			case NORMAL: text2 = this.text; break;
			case LAUGHTER: {
				StringBuilder append = new StringBuilder("(");
				// App.contextRef may be unset or its referent cleared, and then the English
				// fallback label is used.
				Reference<Context> contextRef = App.contextRef;
				Context context = contextRef != null ? (Context) contextRef.get() : null;
				String string = null;
				if (context != null) {
					string = context.getString(R.string.laughter);
				}
				if (string == null) string = "laughter";
				text2 = append.append(string).append(')').toString();
				break;
			}
			case CLAP: {
				StringBuilder append = new StringBuilder("(");
				Reference<Context> contextRef = App.contextRef;
				Context context = contextRef != null ? (Context) contextRef.get() : null;
				String string = null;
				if (context != null) {
					string = context.getString(R.string.clap);
				}
				if (string == null) string = "clap";
				text2 = append.append(string).append(')').toString();
				break;
			}
			case FILLER: text2 = "(~)"; break;
			case SILENT: text2 = "[··]"; break;
			case SOUND: text2 = "[?]"; break;
			default: throw new NoWhenBranchMatchedException();
		}
		this.text = text2;
		// Worked example: startTime 1200 and endTime 1500 give durationMs 300. Later changes to
		// endTime do not update this field.
		this.durationMs = this.endTime - startTime;
	}

	public String text;
	public final long startTime;
	public long endTime;
	public final WordType type;
	public boolean confirmed;
	public HighlightState emphasis;
	public long startMillis;
	public long endMillis;
	public long durationMs;
	/** Set on the words that silence trimming shortened. */
	public boolean trimmed;

	/**
	 * Copies from the current endTime, which may have been edited. emphasis and trimmed return to
	 * their defaults, and durationMs is recomputed. For non-NORMAL types the constructor rebuilds
	 * the label from the type, so any edited text on those words is not carried over.
	 */
	public static Word copy(Word original) {
		String text = original.text;
		long startTime = original.startTime;
		long endTime = original.endTime;
		WordType type = original.type;
		boolean confirmed = original.confirmed;

		original.getClass();
		Intrinsics.checkNotNullParameter(text, "text");
		Intrinsics.checkNotNullParameter(type, "type");
		return new Word(text, startTime, endTime, type, confirmed);
	}

	/**
	 * emphasis, trimmed and the derived millisecond fields are ignored, so two words that differ
	 * only in those are equal.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Word)) return false;

		Word that = (Word) other;
		if (!Intrinsics.areEqual(this.text, that.text)) return false;
		if (this.startTime != that.startTime) return false;
		if (this.endTime != that.endTime) return false;
		if (this.type != that.type) return false;
		return this.confirmed == that.confirmed;
	}

	@Override
	public final int hashCode() {
		return ((((((text.hashCode() * 31) + Long.hashCode(startTime)) * 31
				+ Long.hashCode(endTime)) * 31
				+ type.hashCode()) * 31) + (confirmed ? 1 : 0));
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("Word(\"");
		sb.append(text);
		sb.append("\", ");
		sb.append(type.name());
		sb.append(", ");
		sb.append(startTime);
		sb.append("ms~");
		sb.append(endTime);
		sb.append("ms)");
		return sb.toString();
	}
}
