package app.talrano;

import app.selection.SelectionListener;

import app.util.SingletonHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Tracks which words or clips are selected. Only one list is active, chosen by type, and the
 * setters copy the selection into the document's HighlightState marks before calling the
 * listeners.
 */
final public class Selection {
	
	static final public Companion DEFAULT = new Companion(SelectionCreator.INSTANCE);
	
	static final public class Companion extends SingletonHolder {
		
		public Companion(Function0 arg) { super(arg); }
		
	}
	
	/**
	 * Both lists are stored as given. changedWords and changedClips start empty.
	 */
	public Selection(CaptionRange type_, boolean multiSelect_, List words_, List clipIndexes_) {
		changedWords = new ArrayList();
		changedClips = new ArrayList();
		ready = true;
		type = type_;
		multiSelect = multiSelect_;
		words = (List)words_;
		clipIndexes = (List)clipIndexes_;
	}
	
	public Selection() {
		// The default selection is the single word at ORIGIN, with no clips.
		this(CaptionRange.WORD, false, (ArrayList)(ArrayList)CollectionsKt.mutableListOf(new WordPosition[]{PositionChecks.ORIGIN}), (ArrayList)(ArrayList)(new ArrayList()));
	}
	
	public final String describe() {
		return selectedCount() + " " + type + " (multiSelect: " + multiSelect + ")";
	}
	
	public final int selectedCount() {
		// Only the active list is counted. setType never empties the inactive list, so that list
		// can still hold old entries.
		return (type == CaptionRange.WORD ? words : clipIndexes).size();
	}
	
	/** The position the selection currently points at; for clips the word index is 0. */
	public final WordPosition currentPosition() {
		if (type == CaptionRange.WORD) {
			if (multiSelect) {
				WordPosition last = lastWord;
				// lastWord is used only while it is still in words. Otherwise the first entry is
				// the current position.
				if (last != null && CollectionsKt.contains((Iterable) words, last)) {
					return lastWord;
				}
			}
			// This throws if words is empty, so WORD mode needs at least one entry.
			return words.get(0);
		}
		Integer lastIndex;
		int intValue;
		if (multiSelect && (lastIndex = lastClipIndex) != null && CollectionsKt.contains((Iterable) clipIndexes, lastIndex)) {
			intValue = lastClipIndex;
		} else {
			// In CLIP mode, clipIndexes needs at least one entry for the same reason.
			intValue = clipIndexes.get(0).intValue();
		}
		return new WordPosition(intValue, 0);
	}
	
	/** Adds or removes a clip; removing the only clip falls back to selecting the given word. */
	public final void toggleClip(int index, WordPosition word) {
		if (clipIndexes.indexOf(Integer.valueOf(index)) != -1) {
			// Removing the only clip would leave clipIndexes empty, which currentPosition cannot
			// handle, so the selection falls back to the given word.
			if (clipIndexes.size() == 1) {
				// setType comes first so that the clip marks are cleared and setWords then marks
				// the word in WORD mode.
				setType(CaptionRange.WORD);
				setMultiSelect(false);
				setWords(CollectionsKt.mutableListOf(new WordPosition[]{word}));
			} else {
				ArrayList<Integer> remaining = new ArrayList<>();
				for (Integer clip : clipIndexes) {
					if (clip.intValue() != index) {
						remaining.add(clip);
					}
				}
				// the remaining clip nearest to the removed one becomes the last one
				Iterator<Integer> iterator = remaining.iterator();
				Integer nearest;
				if (!iterator.hasNext()) {
					nearest = null;
				} else {
					nearest = iterator.next();
					if (iterator.hasNext()) {
						int minDistance = Math.abs(nearest.intValue() - index);
						do {
							Integer next = iterator.next();
							int distance = Math.abs(next.intValue() - index);
							// On a tie the earlier entry stays, because only a strictly smaller
							// distance replaces it. For example, removing 5 from [3, 7, 9] keeps
							// 3.
							if (minDistance > distance) {
								nearest = next;
								minDistance = distance;
							}
						} while (iterator.hasNext());
					}
				}
				lastClipIndex = nearest != null ? nearest.intValue() : remaining.get(0).intValue();
				ArrayList<Integer> remaining1 = new ArrayList<>();
				for (Integer clip : clipIndexes) {
					if (clip.intValue() != index) {
						remaining1.add(clip);
					}
				}
				// lastClipIndex is assigned before this call, so the listeners already see the new
				// current clip.
				setClipIndexes(CollectionsKt.toMutableList(remaining1));
			}
		} else {
			// The added clip becomes the current position while multi-select is on.
			lastClipIndex = index;
			setClipIndexes(CollectionsKt.toMutableList((Collection) CollectionsKt.sorted(CollectionsKt.plus((Collection) clipIndexes, (Iterable) CollectionsKt.listOf(index)))));
		}
	}
	
	/**
	 * The change listener runs before the marks are rewritten. The other listeners run after,
	 * while changedClips and changedWords still hold the clips and words whose marks changed.
	 */
	public final void setClipIndexes(List<Integer> value) {
		clipIndexes = value;
		ChangeListener change = changeListener;
		if (change != null) {
			change.onChanged();
		}
		if (type == CaptionRange.CLIP) {
			// Indexes past the end of doc.clips match no clip and are ignored.
			List pending = CollectionsKt.toMutableList((Collection) clipIndexes);
			Transcript doc = document;
			if (doc != null) {
				List<Clip> clips = doc.clips;
				if (clips != null) {
					int index = 0;
					for (Clip clip : clips) {
						HighlightState state;
						if (pending.contains(index)) {
							if (multiSelect) {
								state = HighlightState.GROUP;
							} else {
								state = HighlightState.SINGLE;
							}
						} else {
							state = HighlightState.NONE;
						}
						// A clip is reported only when its mark actually changes.
						if (clip.status != state) {
							changedClips.add(Integer.valueOf(index));
							clip.status = state;
						}
						if (state != HighlightState.NONE) {
							pending.remove(Integer.valueOf(index));
						}
						index++;
					}
				}
			}
		}
		WordsListener update = updateListener;
		if (update != null) {
			update.onWordsChanged();
		}
		RefreshListener clear = clearListener;
		if (clear != null) {
			clear.onRefresh();
		}
		SelectionListener menu = selectionListener;
		if (menu != null) {
			menu.onSelectModeChanged();
		}
		// These lists are emptied only after every listener has run.
		changedClips.clear();
		changedWords.clear();
	}
	
	/**
	 * Turning multi-select off forgets the last word and clip, so currentPosition falls back to
	 * the first entry. Marks are not rewritten here.
	 */
	public final void setMultiSelect(boolean value) {
		multiSelect = value;
		if (!value) {
			lastWord = null;
			lastClipIndex = null;
		}
		SelectionListener menu = selectionListener;
		if (menu != null) {
			menu.onSelectModeChanged();
		}
	}
	
	public final void resetToSingleWord() {
		if (multiSelect || type == CaptionRange.CLIP) {
			// The position is read before setMultiSelect(false), which clears lastWord and
			// lastClipIndex.
			WordPosition position = currentPosition();
			if (multiSelect) {
				setMultiSelect(false);
			}
			setType(CaptionRange.WORD);
			// In CLIP mode the position is (clip, 0), so this selects the first word of the
			// current clip.
			setWords(CollectionsKt.mutableListOf(new WordPosition[]{position}));
		}
	}
	
	/** Switches the mode and clears the selection marks of the mode that is left. */
	public final void setType(CaptionRange value) {
		// No listener is called here. The marks of the new mode are written by the next setWords
		// or setClipIndexes.
		if (value == type) {
			return;
		}
		type = value;
		switch (value) {
			case WORD: {
				Transcript doc = document;
				if (doc != null) {
					List<Clip> clips = doc.clips;
					if (clips != null) {
						int index = 0;
						for (Clip clip : clips) {
							if (clip.status != HighlightState.NONE) {
								changedClips.add(Integer.valueOf(index));
								clip.status = HighlightState.NONE;
							}
							index++;
						}
					}
				}
				break;
			}
			case CLIP: {
				Transcript doc = document;
				if (doc != null) {
					List<Clip> clips = doc.clips;
					if (clips != null) {
						int clipIndex = 0;
						for (Clip clip : clips) {
							int wordIndex = 0;
							for (Word word : clip.words) {
								if (word.emphasis != HighlightState.NONE) {
									changedWords.add(new WordPosition(clipIndex, wordIndex));
									word.emphasis = HighlightState.NONE;
								}
								wordIndex++;
							}
							clipIndex++;
						}
					}
				}
				break;
			}
			default:
				break;
		}
	}
	
	public final void setWords(List<WordPosition> value) {
		words = value;
		ChangeListener change = changeListener;
		if (change != null) {
			change.onChanged();
		}
		if (type == CaptionRange.WORD) {
			List pending = CollectionsKt.toMutableList((Collection) words);
			Transcript doc = document;
			if (doc != null) {
				List<Clip> clips = doc.clips;
				if (clips != null) {
					int clipIndex = 0;
					for (Clip clip : clips) {
						int wordIndex = 0;
						for (Word word : clip.words) {
							WordPosition position = new WordPosition(clipIndex, wordIndex);
							HighlightState state;
							// The lookup depends on WordPosition equality, because a new instance
							// is built for each word.
							if (pending.indexOf(position) != -1) {
								if (multiSelect) {
									state = HighlightState.GROUP;
								} else {
									state = HighlightState.SINGLE;
								}
							} else {
								state = HighlightState.NONE;
							}
							if (word.emphasis != state) {
								changedWords.add(position);
								word.emphasis = state;
							}
							if (state != HighlightState.NONE) {
								pending.remove(position);
							}
							wordIndex++;
						}
						clipIndex++;
					}
				}
			}
		}
		WordsListener update = updateListener;
		if (update != null) {
			update.onWordsChanged();
		}
		RefreshListener clear = clearListener;
		if (clear != null) {
			clear.onRefresh();
		}
		SelectionListener menu = selectionListener;
		if (menu != null) {
			menu.onSelectModeChanged();
		}
		changedClips.clear();
		changedWords.clear();
	}
	
	public final void toggleMultiSelect() {
		boolean wasMulti = multiSelect;
		switch (type) {
			case CLIP: {
				if (wasMulti) {
					Integer[] integers = new Integer[1];
					// The current clip is read before setMultiSelect(false) clears lastClipIndex.
					int clipIndex = currentPosition().line;
					setMultiSelect(false);
					integers[0] = clipIndex;
					setClipIndexes(CollectionsKt.mutableListOf(integers));
					return;
				}
				setMultiSelect(true);
				// Entering multi-select keeps only the first clip, which is then marked MULTI.
				setClipIndexes(CollectionsKt.mutableListOf(new Integer[]{clipIndexes.get(0)}));
				break;
			}
			case WORD: {
				if (wasMulti) {
					WordPosition[] positions = {currentPosition()};
					setMultiSelect(false);
					setWords(CollectionsKt.mutableListOf(positions));
					return;
				}
				setMultiSelect(true);
				WordPosition first = words.get(0);
				Transcript doc = document;
				List<Clip> clips;
				Clip clip;
				List<Word> clipWords;
				Integer count;
				// clips.get throws for a clip index out of range. A missing document or clip list
				// keeps the selection at word level.
				if (doc != null && (clips = doc.clips) != null && (clip = clips.get(first.line)) != null && (clipWords = clip.words) != null) {
					count = clipWords.size();
				} else {
					count = null;
				}
				// a clip with a single word is selected as a whole clip
				if (count == null || count.intValue() != 1) {
					setWords(CollectionsKt.mutableListOf(new WordPosition[]{first}));
				} else {
					// setType comes first so that the word marks are cleared before the clip is
					// marked in CLIP mode.
					setType(CaptionRange.CLIP);
					setClipIndexes(CollectionsKt.mutableListOf(new Integer[]{first.line}));
				}
				break;
			}
			default:
				break;
		}
	}
	
	/* state/data members */
	public WordsListener updateListener;
	public RefreshListener clearListener;
	public ChangeListener changeListener;
	public SelectionListener selectionListener;
	public Transcript document;
	/**
		Which type of objects is selected, words or clips?
			WORD -> [words] contains the selected positions, clipIndexes is inactive
			CLIP -> [clipIndexes] contains the selected positions, words is inactive
																													*/
	public CaptionRange type;
	/**
		true  -> selection is multi
		false -> selection is one item
	 */
	public boolean multiSelect;
	/**
		Last selected word. While multi-selection is on and it is still selected,
		it is the current position; cleared when multi-selection is turned off.
																													*/
	public WordPosition lastWord;
	/**
		Last selected clip index. While multi-selection is on and it is still selected,
		it is the current position; cleared when multi-selection is turned off.
																													*/
	public Integer lastClipIndex;
	/** Contains positions of selected words */
	public List<WordPosition> words;
	/** Contains indexes of selected clips/paragraphs */
	public List<Integer> clipIndexes;
	/**
	 * setType also adds entries here. They are emptied only at the end of setWords or
	 * setClipIndexes.
	 */
	public final ArrayList changedWords;
	public final ArrayList changedClips;
	
	public boolean ready;
	
}
