/*
 * Holds the words and clips under edit, with mode choosing which one size counts. The setters keep
 * the caller's list as the source and store deep copies as the working list. The getters hand out
 * fresh deep copies on each call, so callers cannot change the stored items through them. A shared
 * instance comes from DRAFT_FACTORY, whose creator builds an empty Draft.
 */
package app.talrano;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.util.SingletonHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Draft {
	public static final DraftFactory DRAFT_FACTORY = new DraftFactory(DraftCreator.INSTANCE);

	public List<Word> sourceWords;
	/**
	 * The working lists start empty, so getters and size work before any setter runs; sourceWords
	 * and sourceClips stay null until set.
	 */
	public List<Word> words = CollectionsKt.emptyList();
	public List<Clip> sourceClips;
	public List<Clip> clips = CollectionsKt.emptyList();
	public CaptionRange mode = CaptionRange.WORD;

	public Draft() {}

	/**
	 * Every call copies every clip, costing O(n) allocations, so cache the result rather than
	 * calling this in a loop.
	 */
	public final ArrayList getClips() {
		Iterable<Clip> currentClips = (Iterable<Clip>) this.clips;
		Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentClips, 10));
		for (Clip clip : currentClips) copies.add(Clip.copy(clip));
		return (ArrayList)copies;
	}

	public final ArrayList getWords() {
		Iterable<Word> currentWords = (Iterable<Word>)this.words;
		Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentWords, 10));
		for (Word word : currentWords) copies.add(Word.copy(word));
		return (ArrayList)copies;
	}

	/** How many words or clips the draft holds, by its mode. */
	public final int size() {
		return (mode == CaptionRange.WORD ? words : clips).size();
	}

	public final void setClips(List setClips) {
		// sourceClips is the caller's own list by reference, while clips holds separate copies;
		// changing one does not change the other.
		this.sourceClips = setClips;

		Iterable<Clip> newClips = (Iterable<Clip>)setClips;
		Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(newClips, 10));
		for (Clip clip : newClips) copies.add(Clip.copy(clip));
		this.clips = (List)copies;
	}

	public final void setWords(List setWords) {
		// Same split as setClips: sourceWords keeps the caller's list, and words holds copies made
		// with Word.copy.
		this.sourceWords = setWords;

		Iterable<Word> newWords = (Iterable<Word>)setWords;
		Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(newWords, 10));
		for (Word word : newWords) copies.add(Word.copy(word));
		this.words = (List)copies;
	}

	public static final class DraftFactory extends SingletonHolder {
		public DraftFactory(Function0 function0) {
			super(function0);
		}
	}
}
