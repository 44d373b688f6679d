/*
 * Splits transcript clips in two at word boundaries chosen from the current selection, then moves
 * the caret to the start of a newly created clip. invoke first turns the selection into split
 * positions and then handles them from last to first. For each position it builds a left and a
 * right clip, inserts both after the original and removes the original. Clips in SYNC caption mode
 * split only their word lists, while UNSYNC clips also divide their caption text: by character
 * alignment for spaceless languages, and by word alignment otherwise. The fragment is refreshed
 * once, after all splits, and only when at least one position was produced.
 */
package app.edit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import app.caption.CaptionAligner;
import app.caption.CaptionWords;
import app.caption.MatchType;

import app.server.upload.BuildConfigInfo;

import app.talrano.CaptionRange;
import app.talrano.Clip;
import app.talrano.Selection;
import app.talrano.Transcript;
import app.talrano.Word;
import app.talrano.WordPosition;

import app.language.SpaceLessLanguages;

import com.valnotix.vrew.android.model.CaptionMode;
import com.valnotix.vrew.android.model.WordType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class SplitCaptionAction extends Lambda<Unit> implements Function0<Unit> {
    public final TranscriptEditFragment fragment;

    public SplitCaptionAction(TranscriptEditFragment transcriptEditFragment) {
        super(0);
        this.fragment = transcriptEditFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        TranscriptEditFragment transcriptEditFragment = this.fragment;
        Transcript transcript = transcriptEditFragment.transcript;
        // These are the words of the clip at the caret line; both the clip-type midpoint and the
        // multi-select range check below measure against this clip.
        List<Word> words = transcript.clips.get(transcriptEditFragment.getSelection().currentPosition().line).words;
        int ordinal = transcriptEditFragment.getSelection().type.ordinal();
        List list;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // For a clip selection the clip is split at its middle word: 5 words give column 2, so
            // the halves hold 2 and 3 words. A one-word clip yields column 0, which the loop below
            // skips.
            list = CollectionsKt.listOf(new WordPosition(transcriptEditFragment.getSelection().currentPosition().line, words.size() / 2));
        } else if (transcriptEditFragment.getSelection().multiSelect) {
            // A multi-word selection is cut out on both sides, with one position before the first
            // selected word and one just past the last. For example, selected columns 2 to 4 give
            // positions 2 and 5.
            WordPosition[] wordPositionArr = new WordPosition[2];
            List<WordPosition> selectedWords = transcriptEditFragment.getSelection().words;
            // The multi-select path needs at least one selected word and throws
            // NoSuchElementException otherwise.
            if (selectedWords.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            wordPositionArr[0] = selectedWords.get(0);
            WordPosition lastWord = (WordPosition) CollectionsKt.last(transcriptEditFragment.getSelection().words);
            wordPositionArr[1] = new WordPosition(lastWord.line, lastWord.column + 1);
            Iterable positions = CollectionsKt.listOf(wordPositionArr);
            ArrayList arrayList = new ArrayList();
            for (Object obj : positions) {
                int column = ((WordPosition) obj).column;
                // A boundary at column 0 or at the clip's word count would leave one side empty,
                // so only columns 1 through size minus 1 are kept. A selection starting at the
                // first word therefore drops its leading cut.
                if (1 <= column && column < words.size()) {
                    arrayList.add(obj);
                }
            }
            list = arrayList;
        } else {
            WordPosition selectedWord = transcriptEditFragment.getSelection().currentPosition();
            // A caret on the first word splits after that word instead, since a cut at column 0
            // would give an empty first clip. So column 0 in a 3-word clip becomes column 1.
            int shift = transcriptEditFragment.getSelection().currentPosition().column == 0 ? 1 : 0;
            list = CollectionsKt.listOf(new WordPosition(selectedWord.line, selectedWord.column + shift));
        }
        if (!list.isEmpty()) {
            // Split from the last position backwards so earlier clip indexes stay valid
            List ordered;
            if (list instanceof Collection && list.size() <= 1) {
                ordered = CollectionsKt.toList(list);
            } else {
                ordered = CollectionsKt.toMutableList((Iterable) list);
                Collections.reverse(ordered);
            }
            for (WordPosition wordPosition : (List<WordPosition>) ordered) {
                // Column 0 would leave the first clip empty, so such positions are passed over
                // without changing the transcript.
                if (wordPosition.column > 0) {
                    int line = wordPosition.line;
                    // The clip is read again from the transcript on each pass, because cuts
                    // already made at later positions have replaced clips.
                    Clip clip = transcriptEditFragment.transcript.clips.get(line);
                    CaptionMode captionMode = clip.captionMode;
                    // SYNC maps to 1 and UNSYNC to 2. Any other caption mode, null included, maps
                    // to 0 and reaches the default branch, which throws
                    // NoWhenBranchMatchedException.
                    int mode = captionMode == CaptionMode.SYNC ? 1 : captionMode == CaptionMode.UNSYNC ? 2 : 0;
                    int column = wordPosition.column;
                    List<Word> clipWords = clip.words;
                    Clip firstClip;
                    Clip secondClip;
                    switch (mode) {
                        case 1: {
                            // Synced clips only divide their word list; the new clips are built
                            // from just the words and the transcript language, with no caption
                            // argument.
                            List<Word> subList = clipWords.subList(0, column);
                            List<Word> subList2 = clipWords.subList(column, clipWords.size());
                            firstClip = new Clip(subList, transcriptEditFragment.transcript.language);
                            secondClip = new Clip(subList2, transcriptEditFragment.transcript.language);
                            break;
                        }
                        case 2: {
                            List<BuildConfigInfo.LanguageCode> spaceLessLanguages = SpaceLessLanguages.languages;
                            Pair pair;
                            // For languages without spaces, the caption is cut at a character
                            // offset found by aligning word characters with caption characters;
                            // for other languages it is cut at a caption word boundary.
                            if (spaceLessLanguages.contains(transcriptEditFragment.transcript.language)) {
                                List<Word> firstWords = clipWords.subList(0, column);
                                List<Word> secondWords = clipWords.subList(column, clipWords.size());
                                String caption = clip.caption;
                                CaptionAligner captionAligner = new CaptionAligner(clipWords, caption);
                                // This finds the first NORMAL-type word at or after the split
                                // column; -1 means the second half holds no normal word.
                                IntProgression following = RangesKt.until(column, clipWords.size());
                                ArrayList normalIndexes = new ArrayList();
                                IntIterator followingIterator = following.iterator();
                                while (followingIterator.hasNext()) {
                                    Object index = followingIterator.next();
                                    if (clipWords.get(((Number) index).intValue()).type == WordType.NORMAL) {
                                        normalIndexes.add(index);
                                    }
                                }
                                Iterator iterator = normalIndexes.iterator();
                                int firstNormalIndex;
                                if (iterator.hasNext()) {
                                    firstNormalIndex = ((Number) iterator.next()).intValue();
                                } else {
                                    firstNormalIndex = -1;
                                }
                                String alignedCaption = captionAligner.caption;
                                int length;
                                found: {
                                    // With no normal word after the cut, the cut is placed at the
                                    // aligner caption's length, which puts the caption text into
                                    // the first clip.
                                    if (firstNormalIndex < 0) {
                                        length = alignedCaption.length();
                                    } else {
                                        IntProgression preceding = RangesKt.until(0, firstNormalIndex);
                                        ArrayList skippedIndexes = new ArrayList();
                                        IntIterator precedingIterator = preceding.iterator();
                                        while (precedingIterator.hasNext()) {
                                            Object index = precedingIterator.next();
                                            if (clipWords.get(((Number) index).intValue()).type != WordType.NORMAL) {
                                                skippedIndexes.add(index);
                                            }
                                        }
                                        // Subtracting the non-normal words before it turns the
                                        // word index into a position among normal words only. For
                                        // words N, X, N, N with the cut at column 2, this gives
                                        // index 2 minus 1 skipped, so 1.
                                        int normalWordIndex = firstNormalIndex - skippedIndexes.size();
                                        if (normalWordIndex != 0) {
                                            // alignWords pairs word-side and caption-side
                                            // character entries position by position; the loop
                                            // then finds the first word-side entry that belongs to
                                            // the normal word at the cut.
                                            Pair alignment = CaptionAligner.alignWords(captionAligner, captionAligner.wordCharacters(), captionAligner.captionCharacters());
                                            List wordEntries = (List) alignment.getFirst();
                                            List captionEntries = (List) alignment.getSecond();
                                            Iterator entryIterator = wordEntries.iterator();
                                            int entryIndex = 0;
                                            while (true) {
                                                if (!entryIterator.hasNext()) {
                                                    entryIndex = -1;
                                                    break;
                                                }
                                                // entryIndex counts positions in the word-side list
                                                // and becomes -1 if no entry carries the wanted word
                                                // index.
                                                if (((CaptionAligner.PsaChar) entryIterator.next()).wordIndex == normalWordIndex) {
                                                    break;
                                                }
                                                entryIndex++;
                                            }
                                            // The caption entry at the same aligned position is
                                            // used; if it matched normally, its character index is
                                            // the cut.
                                            CaptionAligner.PsaChar entry = (CaptionAligner.PsaChar) captionEntries.get(entryIndex);
                                            if (entry.type == MatchType.NORMAL) {
                                                Integer position = entry.captionCharacterIndex;
                                                Intrinsics.checkNotNull(position);
                                                length = position;
                                            } else {
                                                // Use the next caption entry that matched a word
                                                entryIndex++;
                                                int size = captionEntries.size();
                                                for (; entryIndex < size; entryIndex++) {
                                                    CaptionAligner.PsaChar nextEntry = (CaptionAligner.PsaChar) captionEntries.get(entryIndex);
                                                    if (nextEntry.type == MatchType.NORMAL) {
                                                        Integer position = nextEntry.captionCharacterIndex;
                                                        Intrinsics.checkNotNull(position);
                                                        length = position;
                                                        break found;
                                                    }
                                                }
                                                // No later caption entry matched, so the cut falls
                                                // at the aligner caption's length.
                                                length = alignedCaption.length();
                                            }
                                        } else {
                                            // No normal word comes before the cut, so the whole
                                            // caption goes to the second clip.
                                            length = 0;
                                        }
                                    }
                                }
                                // Both halves come from the clip's own caption at the computed
                                // offset; for example, a cut at 3 on a 7-character caption gives
                                // halves of 3 and 4 characters.
                                String firstCaption = caption.substring(0, length);
                                String secondCaption = caption.substring(length);
                                Clip leftClip = new Clip(firstWords, firstCaption, transcriptEditFragment.transcript.language);
                                Clip rightClip = new Clip(secondWords, secondCaption, transcriptEditFragment.transcript.language);
                                pair = new Pair<>(leftClip, rightClip);
                            } else {
                                List<Word> firstWords = clipWords.subList(0, column);
                                List<Word> secondWords = clipWords.subList(column, clipWords.size());
                                String caption = clip.caption;
                                // CaptionWords aligns the clip's normal words with the caption's
                                // split words, so the cut can land on a caption word boundary.
                                CaptionWords captionWords = new CaptionWords(clipWords, caption);
                                IntProgression following = RangesKt.until(column, clipWords.size());
                                ArrayList normalIndexes = new ArrayList();
                                IntIterator followingIterator = following.iterator();
                                while (followingIterator.hasNext()) {
                                    Object index = followingIterator.next();
                                    if (clipWords.get(((Number) index).intValue()).type == WordType.NORMAL) {
                                        normalIndexes.add(index);
                                    }
                                }
                                Iterator iterator = normalIndexes.iterator();
                                int firstNormalIndex;
                                if (iterator.hasNext()) {
                                    firstNormalIndex = ((Number) iterator.next()).intValue();
                                } else {
                                    firstNormalIndex = -1;
                                }
                                Number splitIndex;
                                found: {
                                    if (firstNormalIndex >= 0) {
                                        IntProgression preceding = RangesKt.until(0, firstNormalIndex);
                                        ArrayList skippedIndexes = new ArrayList();
                                        IntIterator precedingIterator = preceding.iterator();
                                        while (precedingIterator.hasNext()) {
                                            Object index = precedingIterator.next();
                                            if (clipWords.get(((Number) index).intValue()).type != WordType.NORMAL) {
                                                skippedIndexes.add(index);
                                            }
                                        }
                                        // This is the same normal-word index as in the spaceless
                                        // branch. Here, index 0 or no normal word after the cut
                                        // leaves splitIndex null, which triggers the proportional
                                        // fallback below.
                                        int normalWordIndex = firstNormalIndex - skippedIndexes.size();
                                        if (normalWordIndex != 0) {
                                            Pair alignment = CaptionWords.alignWords(captionWords, captionWords.normalWords(), captionWords.splitWords());
                                            List wordEntries = (List) alignment.getFirst();
                                            List captionEntries = (List) alignment.getSecond();
                                            Iterator entryIterator = wordEntries.iterator();
                                            int entryIndex = 0;
                                            while (true) {
                                                if (!entryIterator.hasNext()) {
                                                    entryIndex = -1;
                                                    break;
                                                }
                                                if (((CaptionWords.CaptionWord) entryIterator.next()).wordIndex == normalWordIndex) {
                                                    break;
                                                }
                                                entryIndex++;
                                            }
                                            CaptionWords.CaptionWord captionEntry = (CaptionWords.CaptionWord) captionEntries.get(entryIndex);
                                            MatchType wordType = ((CaptionWords.CaptionWord) wordEntries.get(entryIndex)).type;
                                            MatchType normal = MatchType.NORMAL;
                                            // When both aligned entries are normal matches with
                                            // the same text, ignoring punctuation, the caption is
                                            // cut at the start of that caption word.
                                            if (wordType == normal && ((CaptionWords.CaptionWord) captionEntries.get(entryIndex)).type == normal
                                                    && CaptionWords.equalsIgnorePunctuation(((CaptionWords.CaptionWord) wordEntries.get(entryIndex)).text, captionEntry.text)) {
                                                splitIndex = captionEntry.startIndex;
                                            } else {
                                                // Walk back to the nearest entry pair without gaps and split after it if it matches
                                                IntProgression earlierEntries = RangesKt.until(0, entryIndex);
                                                // These lines walk the indexes from entryIndex minus
                                                // 1 down to 0 in steps of -1. When entryIndex is 0
                                                // the range is empty, so the check below fails and
                                                // the position becomes -1.
                                                int step = -earlierEntries.getStep();
                                                int entryPosition = earlierEntries.getLast();
                                                int first = earlierEntries.getFirst();
                                                int last = IntProgression.Companion.fromClosedRange(entryPosition, first, step).getLast();
                                                notMatched: {
                                                    matched: {
                                                        if (step > 0 && entryPosition <= last || step < 0 && last <= entryPosition) {
                                                            while (true) {
                                                                MatchType type = ((CaptionWords.CaptionWord) wordEntries.get(entryPosition)).type;
                                                                MatchType gap = MatchType.GAP;
                                                                // Pairs with a GAP on either side are skipped. The
                                                                // first pair without a gap decides the outcome:
                                                                // matching text keeps its position, while differing
                                                                // text gives up and leaves splitIndex null.
                                                                if (type != gap && ((CaptionWords.CaptionWord) captionEntries.get(entryPosition)).type != gap) {
                                                                    if (CaptionWords.equalsIgnorePunctuation(((CaptionWords.CaptionWord) wordEntries.get(entryPosition)).text,
                                                                            ((CaptionWords.CaptionWord) captionEntries.get(entryPosition)).text)) {
                                                                        break matched;
                                                                    }
                                                                    break notMatched;
                                                                }
                                                                if (entryPosition == last) {
                                                                    break;
                                                                }
                                                                entryPosition += step;
                                                            }
                                                        }
                                                        entryPosition = -1;
                                                    }
                                                    if (entryPosition != -1) {
                                                        // The caption is cut just after that matched caption
                                                        // word, at its endIndex plus 1.
                                                        Integer end = ((CaptionWords.CaptionWord) captionEntries.get(entryPosition)).endIndex;
                                                        Intrinsics.checkNotNull(end);
                                                        splitIndex = end.intValue() + 1;
                                                        break found;
                                                    }
                                                }
                                                splitIndex = null;
                                            }
                                        } else {
                                            splitIndex = null;
                                        }
                                    } else {
                                        splitIndex = null;
                                    }
                                }
                                String firstCaption;
                                String secondCaption;
                                Unit split;
                                // split stays null whenever no aligned cut was found, and that
                                // null selects the proportional fallback.
                                if (splitIndex != null) {
                                    int splitAt = splitIndex.intValue();
                                    firstCaption = caption.substring(0, splitAt);
                                    secondCaption = caption.substring(splitAt);
                                    split = Unit.INSTANCE;
                                } else {
                                    // These are placeholder captions; the fallback overwrites them
                                    // whenever split is null.
                                    firstCaption = "";
                                    secondCaption = "";
                                    split = null;
                                }
                                if (split == null) {
                                    // No aligned split point: divide the caption's words in proportion to the normal words
                                    List parts = StringsKt.split(caption, new String[]{" "}, false, 0);
                                    ArrayList normalWords = new ArrayList();
                                    for (Word word : clipWords) {
                                        if (word.type == WordType.NORMAL) {
                                            normalWords.add(word);
                                        }
                                    }
                                    ArrayList firstNormalWords = new ArrayList();
                                    for (Word word : firstWords) {
                                        if (word.type == WordType.NORMAL) {
                                            firstNormalWords.add(word);
                                        }
                                    }
                                    int size;
                                    // With no normal words at all the ratio is undefined, so every
                                    // part goes to the first clip.
                                    if (normalWords.isEmpty()) {
                                        size = parts.size();
                                    } else {
                                        // The caption's space-separated parts are shared out by
                                        // the share of normal words before the cut. For example, 6
                                        // parts with 2 of 4 normal words on the left give 6*2/4 =
                                        // 3 parts.
                                        double ratio = (double) parts.size() * firstNormalWords.size() / normalWords.size();
                                        // These checks round to an int with clamping, and halves
                                        // round up, so 5 parts with 1 of 2 normal words give 2.5,
                                        // which becomes 3. The left words are a prefix of all
                                        // words, so the ratio stays between 0 and the part count
                                        // and the subList bounds hold.
                                        if (Double.isNaN(ratio)) {
                                            throw new IllegalArgumentException("Cannot round NaN value.");
                                        }
                                        if (ratio > 2.147483647E09) {
                                            size = Integer.MAX_VALUE;
                                        } else if (ratio < -2.147483648E09) {
                                            size = Integer.MIN_VALUE;
                                        } else {
                                            size = (int) Math.round(ratio);
                                        }
                                    }
                                    // Joining again with single spaces keeps empty parts, so runs
                                    // of spaces in the caption are reproduced in the halves.
                                    firstCaption = CollectionsKt.joinToString(parts.subList(0, size), " ", "", "", -1, "...", null);
                                    secondCaption = CollectionsKt.joinToString(parts.subList(size, parts.size()), " ", "", "", -1, "...", null);
                                }
                                Clip leftClip = new Clip(firstWords, firstCaption, transcriptEditFragment.transcript.language);
                                Clip rightClip = new Clip(secondWords, secondCaption, transcriptEditFragment.transcript.language);
                                pair = new Pair<>(leftClip, rightClip);
                            }
                            firstClip = (Clip) pair.getFirst();
                            secondClip = (Clip) pair.getSecond();
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // Both halves go in right after the original; removing the original then
                    // shifts them into lines line and line+1.
                    transcriptEditFragment.transcript.insertClips(line + 1, CollectionsKt.listOf(new Clip[]{firstClip, secondClip}));
                    transcriptEditFragment.transcript.removeClips(CollectionsKt.listOf(line));
                }
            }
            // The refresh runs once after all cuts, even if every position was skipped.
            WordPosition[] newSelection = new WordPosition[1];
            transcriptEditFragment.notifyTranscriptChanged();
            transcriptEditFragment.updatePlayback();
            // The selection always becomes a single word selection, even after a clip-type split.
            transcriptEditFragment.getSelection().setType(CaptionRange.WORD);
            transcriptEditFragment.getSelection().setMultiSelect(false);
            Selection selection = transcriptEditFragment.getSelection();
            // The caret goes to the first word of the line after the first listed position, which
            // is the second half when that cut was made.
            newSelection[0] = new WordPosition(((WordPosition) list.get(0)).line + 1, 0);
            selection.setWords(CollectionsKt.mutableListOf(newSelection));
        }
        return Unit.INSTANCE;
    }
}
