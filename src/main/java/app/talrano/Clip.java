/*
 * Holds an editable word list, a caption, a caption mode and a language. In SYNC mode the
 * constructor always rebuilds the caption from the words through TextJoiner. In UNSYNC mode the
 * caption is kept as given. updateCaptionMode re-derives the mode by comparing the caption with
 * the joined text. recomputeDuration sums the word durations into totalDuration. copy duplicates
 * each word, so a copy can be edited apart from its source.
 */
package app.talrano;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.server.upload.BuildConfigInfo;
import com.valnotix.vrew.android.model.CaptionMode;
import com.valnotix.vrew.android.model.WordType;
import app.language.SpaceLessLanguages;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Clip {
	public Clip(List<Word> words, BuildConfigInfo.LanguageCode language) {
		// The empty caption is a placeholder: SYNC mode makes the main constructor replace it with
		// the joined word text.
		this(CollectionsKt.toMutableList(words), "", CaptionMode.SYNC, language);
		Intrinsics.checkNotNullParameter(words, "words");
		Intrinsics.checkNotNullParameter(language, "language");
	}

	public Clip(List<Word> words, String caption, BuildConfigInfo.LanguageCode language) {
		this(CollectionsKt.toMutableList(words), caption, CaptionMode.UNSYNC, language);
		Intrinsics.checkNotNullParameter(words, "words");
		Intrinsics.checkNotNullParameter(caption, "caption");
		Intrinsics.checkNotNullParameter(language, "language");

		// Switches to SYNC when the given caption equals the joined words. For example, NORMAL
		// words "hi" and "there" in a spaced language with caption "hi there" become SYNC.
		this.updateCaptionMode();
	}

	public Clip(List<Word> words, String caption, CaptionMode captionMode, BuildConfigInfo.LanguageCode language) {
		Intrinsics.checkNotNullParameter(words, "words");
		Intrinsics.checkNotNullParameter(caption, "caption");
		Intrinsics.checkNotNullParameter(captionMode, "captionMode");
		Intrinsics.checkNotNullParameter(language, "language");

		this.words = words;
		this.caption = caption;
		this.captionMode = captionMode;
		this.language = language;
		this.status = HighlightState.NONE;

		// In SYNC mode a caption argument is discarded, so a SYNC clip's caption matches its words
		// when it is built.
		this.caption = this.captionMode == CaptionMode.SYNC ? TextJoiner.joinText(words, language) : caption;
		recomputeDuration();
	}

	public final List<Word> words;
	public String caption;
	public CaptionMode captionMode;
	public final BuildConfigInfo.LanguageCode language;
	/**
	 * cachedOffset, status and totalDuration are left out of equals, hashCode and copy; a copy
	 * starts with offset 0, status NONE and a freshly summed duration.
	 */
	public long cachedOffset;
	public HighlightState status;
	public long totalDuration;

	/**
	 * Each word goes through Word.copy, so the copy's list and words are independent of the
	 * original's. SYNC copies rebuild their caption from the copied words.
	 */
	public static Clip copy(Clip original) {
		Iterable<Word> originalWords = (Iterable<Word>) original.words;
		Collection<Word> copiedWords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(originalWords, 10));
		for (Word word : originalWords) copiedWords.add(Word.copy(word));

		List<Word> words = CollectionsKt.toMutableList(copiedWords);

		original.getClass();

		String caption = original.caption;
		CaptionMode captionMode = original.captionMode;
		BuildConfigInfo.LanguageCode language = original.language;
		return new Clip(words, caption, captionMode, language);
	}

	public final void updateCaptionMode() {
		final String joinedText = TextJoiner.joinText(this.words, this.language);
		this.captionMode = Intrinsics.areEqual(this.caption, joinedText) ? CaptionMode.SYNC : CaptionMode.UNSYNC;
	}

	/**
	 * An empty word list gives 0. The total is not kept up to date on its own, so call this again
	 * after the words or their durations change.
	 */
	public final void recomputeDuration() {
		long total = 0;
		for (Word word : this.words) total += word.durationMs;

		this.totalDuration = total;
	}

	@Override
	public final boolean equals(Object other) {
		// Words are compared element by element through List.equals, which uses Word.equals on
		// text, times, type and confirmed.
		if (this == other) return true;
		if (!(other instanceof Clip)) return false;

		Clip that = (Clip) other;
		if (!Intrinsics.areEqual(this.words, that.words)) return false;
		if (!Intrinsics.areEqual(this.caption, that.caption)) return false;
		if (this.captionMode != that.captionMode) return false;
		return this.language == that.language;
	}

	@Override
	public final int hashCode() {
		return (((((this.words.hashCode() * 31) + this.caption.hashCode()) * 31) + this.captionMode.hashCode()) * 31) + this.language.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n\t\tClip(");
		sb.append('[');
		sb.append('\n');
		sb.append("\t\t\t\t");
		// A limit of -1 means every word is listed; the "..." truncation marker is never used.
		String joinToString = CollectionsKt.joinToString((Iterable) this.words, ",\n\t\t\t\t", "", "", -1, "...", null);
		sb.append(joinToString);
		sb.append('\n');
		sb.append("\t\t\t]");
		sb.append(',');
		sb.append('\n');
		sb.append("\t\t\t\"");
		sb.append(this.caption);
		sb.append('\"');
		sb.append(',');
		sb.append('\n');
		sb.append("\t\t\t");
		sb.append(this.captionMode);
		sb.append('\n');
		sb.append("\t\t)");
		sb.append('\n');
		sb.append("\t\t");

		String text = sb.toString();
		// Skip the leading line breaks
		CharSequence sequence = "";
		int i = 0;
		int length = text.length();
		while (i < length) {
			if (text.charAt(i) != '\n') { sequence = text.subSequence(i, text.length()); break; }
			i++;
		}
		// trimEnd drops the trailing newline and tabs, then trimIndent removes the indent shared
		// by all lines so the output starts at column zero.
		return StringsKt.trimIndent(StringsKt.trimEnd((CharSequence) sequence.toString()).toString());
	}

	public static final class TextJoiner {
		/**
		 * Each NORMAL word gets a space before it unless the language is in SpaceLessLanguages.
		 * LAUGHTER and CLAP become emoji with no space, and every other type adds nothing. The
		 * final trim drops the first word's leading space. For example, NORMAL "a", CLAP, NORMAL
		 * "b" in a spaced language builds " a👏 b" and returns "a👏 b".
		 */
		public static final String joinText(List words, BuildConfigInfo.LanguageCode language) {
			Intrinsics.checkNotNullParameter(words, "words");
			Intrinsics.checkNotNullParameter(language, "language");
			String str = "";
			for (Object element : words) {
				StringBuilder builder = new StringBuilder(str);

				builder.append(!SpaceLessLanguages.languages.contains(language) && ((Word) element).type == WordType.NORMAL ? " " : "");

				String text;
				switch ((((Word) element).type)) {
					case LAUGHTER: text = "🤣"; break;
					case CLAP: text = "👏"; break;
					case NORMAL: text = ((Word)element).text; break;
					default: text = "";
				}
				builder.append(text);

				str = builder.toString();
			}
			return StringsKt.trim((CharSequence)str).toString();
		}
	}
}
