/*
 * Holds an editable transcript: an ordered list of clips of timed words, with one language and one
 * caption style, and maps between playback time and (clip, word) positions. Each clip's
 * cachedOffset and the transcript's totalDuration are running sums of clip durations.
 * updateStartTimes rebuilds them, and the init block and each edit method here call it, so
 * findWordPosition and getStartTimeAt read fresh offsets. Deleting a word either rebuilds the clip
 * caption from its words, or aligns a free-text caption to the words and cuts out the matching
 * characters. An empty clip list is refilled with one silent placeholder clip, so position lookups
 * still have a word to land on.
 */
package app.talrano

import app.caption.CaptionAligner
import app.caption.CaptionWords
import app.caption.MatchType
import app.caption.WordTrack
import app.language.SpaceLessLanguages
import app.server.upload.BuildConfigInfo
import com.valnotix.vrew.android.model.CaptionMode
import com.valnotix.vrew.android.model.CaptionStyle
import com.valnotix.vrew.android.model.RawTranscript
import com.valnotix.vrew.android.model.WordType

/**
 * Equality and hashing use clips, language and captionStyle only. totalDuration is derived from
 * the clips and is left out.
 */
class Transcript(
    @JvmField var clips: MutableList<Clip>,
    @JvmField val language: BuildConfigInfo.LanguageCode,
    @JvmField var captionStyle: CaptionStyle,
) {

    companion object {
        /**
         * Exposed as a static method so Java callers can copy without calling the instance method
         * directly.
         */
        @JvmStatic
        fun copy(transcript: Transcript): Transcript = transcript.copy()

        /**
         * A language code that fromCode does not recognise falls back to ENGLISH rather than
         * failing construction.
         */
        private fun buildLanguage(transcript: RawTranscript): BuildConfigInfo.LanguageCode {
            return BuildConfigInfo.LanguageCode.fromCode(transcript.language)
                ?: BuildConfigInfo.LanguageCode.ENGLISH
        }

        /**
         * The language is resolved once and given to every clip, so all clips share the
         * transcript's language.
         */
        private fun buildClips(transcript: RawTranscript): MutableList<Clip> {
            val language = buildLanguage(transcript)
            return transcript.clips.map { clip ->
                Clip(
                    clip.words.map { word ->
                        Word(word.text, word.startTimeMs, word.endTimeMs, word.type, false)
                    }.toMutableList(),
                    clip.caption,
                    clip.captionMode,
                    language,
                )
            }.toMutableList()
        }
    }

    /**
     * This is declared above the init block, so its initializer runs first and updateStartTimes
     * then overwrites it. If it sat below init, the zero would replace the computed sum.
     */
    @JvmField var totalDuration: Long = 0 // in millisecond

    constructor(transcript: RawTranscript) : this(
        buildClips(transcript),
        buildLanguage(transcript),
        transcript.captionStyle,
    )

    /**
     * Clips and the caption style are copied through their own copy methods. The new instance's
     * init block rebuilds offsets and totalDuration, so they are not passed in.
     */
    fun copy(): Transcript {
        return Transcript(
            clips = clips.map { Clip.copy(it) }.toMutableList(),
            language = language,
            captionStyle = captionStyle.copy(),
        )
    }

    init {
        updateStartTimes()
    }

    /**
     * Requires a non-empty clip list and a targetTime at or after the first clip's offset, because
     * a negative bSearch result would be used directly as an index. Example: offsets [0, 1000,
     * 2500] and target 1200 pick clip 1 with relative time 200. With word durations 150 and 300,
     * 200 is not below 150 but is below 450, so the result is word 1.
     */
    fun findWordPosition(targetTime: Long): WordPosition {
        val clipStartTimes = clips.map { it.cachedOffset }.toMutableList()
        val clipIdx = clipStartTimes.bSearch(targetTime)

        val currentClip = clips[clipIdx]
        val relativeTime = targetTime - currentClip.cachedOffset
        var acc = 0L
        for ((i, word) in currentClip.words.withIndex()) {
            if (relativeTime < acc + word.durationMs) {
                return WordPosition(clipIdx, i)
            }
            acc += word.durationMs
        }
        // A time past the clip's summed word durations lands on the clip's last word.
        return WordPosition(clipIdx, currentClip.words.size - 1)
    }

    // Finds the clip whose start time is the last one not after targetTime.
    private fun MutableList<Long>.bSearch(targetTime: Long): Int {
        // Example: offsets [0, 1000, 2500] and target 2500. Middle 1 has next 2500, which is not
        // after the target, so the search moves right. Middle 2 has no next, so it returns 2.
        // Among equal offsets from zero-length clips, the last one is chosen.
        var start = 0
        var end = size - 1

        while (start <= end) {
            val middle = (start + end) / 2
            val current = this[middle]
            val next = getOrNull(middle + 1)

            val compToCurrent = compareValues(current, targetTime)
            // A missing next element counts as greater than the target, so the final clip matches
            // any time at or after its own start.
            val compToNext = next?.let { compareValues(next, targetTime) } ?: 1

            if (compToCurrent <= 0 && compToNext > 0) {
                return middle
            }

            when {
                compToNext <= 0 -> start = middle + 1
                else -> end = middle - 1
            }
        }
        // This is reached only when the target is before the first element, and gives -1.
        return -(start + 1)
    }

    fun insertClips(index: Int, newClips: List<Clip>) {
        // When the transcript has no duration (for example, the silent placeholder), the new clips
        // replace the whole list and index is ignored.
        if (totalDuration == 0L) {
            clips = newClips.toMutableList()
        } else {
            clips.addAll(index, newClips)
        }
        updateStartTimes()
    }

    /**
     * Out-of-range positions throw here. Use isValidPosition first when the position may be stale.
     */
    fun getWordAt(position: WordPosition): Word {
        val (line, column) = position
        return clips[line].words[column]
    }

    fun nextPosition(wordPosition: WordPosition): WordPosition? {
        val clipIndex = wordPosition.line
        val clip = clips[clipIndex]
        val wordIndex = wordPosition.column
        return when {
            wordIndex + 1 < clip.words.size -> WordPosition(clipIndex, wordIndex + 1)
            // This moves to column 0 of the next clip without checking that the clip has any
            // words.
            clipIndex + 1 < clips.size -> WordPosition(clipIndex + 1, 0)
            else -> null
        }
    }

    fun previousPosition(wordPosition: WordPosition): WordPosition? {
        val wordIndex = wordPosition.column
        val clipIndex = wordPosition.line
        return when {
            wordIndex - 1 >= 0 -> WordPosition(clipIndex, wordIndex - 1)
            clipIndex - 1 >= 0 -> {
                val previousClipIndex = clipIndex - 1
                val previousClip = clips[previousClipIndex]
                // This is the last word of the previous clip. It is -1 if that clip has no words.
                val previousWordIndex = previousClip.words.size - 1
                WordPosition(previousClipIndex, previousWordIndex)
            }

            else -> null
        }
    }

    fun getStartTimeAt(position: WordPosition): Long? {
        if (isValidPosition(position).not()) {
            return null
        }

        val (clipIndex, wordIndex) = position
        val clip = clips[clipIndex]
        val truncatedClip = if (wordIndex > 0) {
            val truncatedWords = clip.words.subList(0, wordIndex)
            // A temporary clip holding only the words before wordIndex lends its totalDuration as
            // the offset inside the clip. Example: cachedOffset 1000 and preceding word durations
            // 200 and 300 give 1500.
            Clip(truncatedWords, clip.caption, clip.captionMode, clip.language)
        } else null
        return clip.cachedOffset + (truncatedClip?.totalDuration ?: 0)
    }

    /**
     * Returns false if clipIndex or wordIndex is out of range
     */
    fun isValidPosition(position: WordPosition): Boolean {
        val (clipIndex, wordIndex) = position
        return when {
            // The clip index is checked first so the words lookup on the next line never indexes a
            // missing clip.
            clipIndex !in clips.indices -> false
            wordIndex !in clips[clipIndex].words.indices -> false
            else -> true
        }

    }

    /**
     * A single silent word of zero length keeps at least one clip and one word, so later calls
     * such as clips.last().words.lastIndex stay valid.
     */
    fun refillPlaceholderIfEmpty() {
        if (clips.isEmpty()) {
            clips = mutableListOf(
                Clip(
                    mutableListOf(
                        Word(
                            "",
                            0,
                            0,
                            WordType.SILENT,
                            false
                        )
                    ),
                    language,
                )
            )
        }
    }

    // Removes the clips at the given indices and returns the clip index to move to afterwards.
    // If no clip follows the last removed index, the last remaining clip is returned.
    fun removeClips(clipIndices: List<Int>): Int {
        // clipIndices must be non-empty, since last() throws on an empty list. The following clip
        // is found before removal; after removing n clips it shifts down by n. Example: removing
        // [2, 3] from six clips moves clip 4 to index 2.
        val undoNextIndex = clipIndices.last() + 1
        // This is checked against the size before removal. It records whether some clip follows
        // the last removed index.
        var lineDeleted = false
        if (undoNextIndex in clips.indices) lineDeleted = true

        // removeAt() reduces size of clips, thereby we're removing last element first,
        // getting rid of index issue.
        for (each in clipIndices.sortedDescending()) {
            clips.removeAt(each)
        }
        // The refill runs before the return value is computed, so clips.size - 1 is at least 0.
        refillPlaceholderIfEmpty()
        updateStartTimes()
        val undoNextPosition = if (lineDeleted) {
            // The shift by clipIndices.size treats every removed index as lying before the
            // following clip. That holds when last() is the largest index.
            undoNextIndex - clipIndices.size
        } else {
            clips.size - 1
        }

        return undoNextPosition
    }

    fun deleteWords(wordPositions: List<WordPosition>): WordPosition? {
        // Invalid positions are dropped silently. If none remain, the fixed ORIGIN position is
        // returned and nothing changes.
        val filteredWordPositions = ArrayList<WordPosition>()
        for (wordPosition in wordPositions) {
            if (isValidPosition(wordPosition)) {
                filteredWordPositions.add(wordPosition)
            }
        }
        if (filteredWordPositions.isEmpty()) {
            return PositionChecks.ORIGIN
        }

        val changedClips = mutableListOf<Int>()
        for (wordPosition in filteredWordPositions) {
            changedClips.add(wordPosition.line)
        }
        val uniqueChangedClips = changedClips.toSet().toList()
        // The cursor target is taken before any removal, from the last position in the caller's
        // order, not the sorted one.
        val nextWordPosition = nextPosition(filteredWordPositions.last())
        var nextWordLine = nextWordPosition?.line ?: 0
        var nextWordColumn = nextWordPosition?.column ?: 0

        // Deleting in descending order keeps the lower indices still waiting in the list valid, as
        // words are removed from the same clip.
        for ((clipIndex, wordIndex) in filteredWordPositions.sortedDescending()) {
            // ↓ support deleting two words on the same line
            if (clipIndex == nextWordLine) {
                // Example: deleting (1,2) and (1,3) from a six-word clip with next position (1,4)
                // decrements twice to (1,2), where the old word 4 ends up.
                nextWordColumn -= 1
            }

            val clip = clips[clipIndex]
            val captionMode = clip.captionMode
            val words = clip.words
            when (captionMode) {
                CaptionMode.SYNC -> {
                    words.removeAt(wordIndex)
                    // In synced mode the caption is always rebuilt from the remaining words, so no
                    // character range has to be located.
                    clip.caption = clip.caption.let {
                        if (clip.captionMode == CaptionMode.SYNC) {
                            Clip.TextJoiner.joinText(words, clip.language)
                        } else it
                    }
                }

                CaptionMode.UNSYNC -> {
                    // In unsynced mode the caption is separate text. A character range is removed
                    // only for NORMAL words whose alignment matches exactly. Otherwise the word is
                    // removed and the caption is left as it was.
                    val deleteVrewTag =
                        if (words[wordIndex].type == WordType.NORMAL) {
                            val shouldUseCharacterImprovement =
                                SpaceLessLanguages.contains(language)

                            val caption = clip.caption
                            val deletedPosition = when {
                                shouldUseCharacterImprovement -> {
                                    val charAligner = CaptionAligner(words, caption)
                                    val wordCharacters = charAligner.wordCharacters()
                                    val captionCharacters = charAligner.captionCharacters()
                                    val (result, psaChars) = CaptionAligner.alignWords(
                                        charAligner,
                                        wordCharacters,
                                        captionCharacters
                                    )
                                    val oldAligned = result
                                    // This converts to an index among NORMAL words only, as the
                                    // aligners count them. Example: types [NORMAL, SILENT, NORMAL]
                                    // with wordIndex 2 give deletedWordIndex 1.
                                    val deletedWordIndex = (0 until wordIndex)
                                        .filter { index -> charAligner.words[index].type != WordType.NORMAL }
                                        .let { filtered -> wordIndex - filtered.size }
                                    val deletedPsaChars = oldAligned.indices
                                        .filter { oldAligned[it].wordIndex == deletedWordIndex }
                                        .map { psaChars[it] }
                                    val deletedWordChars = oldAligned
                                        .filter { it.wordIndex == deletedWordIndex }

                                    if (deletedPsaChars.map { it.text } == deletedWordChars.map { it.text }) {
                                        val endIndex = deletedPsaChars.lastOrNull()?.captionCharacterIndex
                                        val startIndex = deletedPsaChars.firstOrNull()?.captionCharacterIndex

                                        // The aligned characters must span exactly the word's
                                        // length, so the cut is one contiguous range. Example: a
                                        // 3-character word aligned to caption indices 4..6 gives
                                        // (4, 6).
                                        if (
                                            endIndex != null
                                            && startIndex != null
                                            && charAligner.words[wordIndex].text.length == endIndex - startIndex + 1
                                        ) {
                                            startIndex to endIndex
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                }

                                else -> {
                                    // In this branch, caption is rebound below to an aligned split
                                    // word, which shadows the clip caption string.
                                    val charAligner = CaptionWords(words, caption)
                                    val normalWords = charAligner.normalWords()
                                    val splitCaptionWords = charAligner.splitWords()
                                    val (oldAligned, alignedSplitWords) = CaptionWords.alignWords(
                                        charAligner,
                                        normalWords,
                                        splitCaptionWords
                                    )
                                    val deletedWordIndex = (0 until wordIndex)
                                        .filter { index -> charAligner.words[index].type != WordType.NORMAL }
                                        .let { filtered -> wordIndex - filtered.size }
                                    val deletedSplitWordAlignGroup = oldAligned
                                        .indexOfFirst { it.wordIndex == deletedWordIndex }
                                    val caption = alignedSplitWords[deletedSplitWordAlignGroup]
                                    val alignCaption = oldAligned[deletedSplitWordAlignGroup]

                                    if (alignCaption.type == MatchType.NORMAL
                                        && caption.type == MatchType.NORMAL
                                        && CaptionWords.equalsIgnorePunctuation(
                                            alignCaption.text,
                                            caption.text
                                        )
                                    ) {
                                        // Both matches must be NORMAL and equal apart from
                                        // punctuation before the aligned word's start and end
                                        // indices are trusted as an inclusive range.
                                        caption.startIndex!! to caption.endIndex!!
                                    } else {
                                        null
                                    }
                                }
                            }

                            // Extend the removed range over one adjacent whitespace character.
                            if (deletedPosition != null && !shouldUseCharacterImprovement) {
                                val (startIndex, endIndex) = deletedPosition
                                when {
                                    // An empty or inverted range is returned unchanged, without
                                    // widening.
                                    endIndex - startIndex + 1 <= 0 -> deletedPosition
                                    startIndex - 1 >= 0 && caption[startIndex - 1].isWhitespace() ->
                                        (startIndex - 1) to endIndex

                                    endIndex + 1 < caption.length && caption[endIndex + 1].isWhitespace() ->
                                        startIndex to (endIndex + 1)

                                    else -> deletedPosition
                                }
                            } else {
                                deletedPosition
                            }
                        } else {
                            null
                        }

                    deleteVrewTag?.let { position ->
                        val originCaption = clip.caption
                        // The range is inclusive at both ends, so the right part starts after
                        // position.second.
                        val leftCaption = originCaption.substring(0, position.first)
                        val rightCaption = originCaption.substring(
                            startIndex = position.second + 1
                        )
                        clip.caption = leftCaption + rightCaption
                    }
                    words.removeAt(wordIndex)
                }
            }
        }

        // Durations and caption modes are refreshed per touched clip before clips are filtered, so
        // updateStartTimes below sums the new durations.
        uniqueChangedClips.forEach {
            clips[it].recomputeDuration()
            clips[it].updateCaptionMode()
        }

        val aliveClips = clips.filter { it.words.isNotEmpty() }
        val deadLines = clips.size - aliveClips.size
        // This subtracts the count of every clip left empty, so it assumes those clips come before
        // the cursor's clip.
        nextWordLine -= deadLines

        clips = aliveClips.toMutableList()
        refillPlaceholderIfEmpty()
        updateStartTimes()

        val nextPosition = if (nextWordPosition == null) {
            // When the deleted words ran to the end of the transcript, the cursor goes to the last
            // remaining word. The refill guarantees one exists.
            WordPosition(clips.lastIndex, clips.last().words.lastIndex)
        } else {
            WordPosition(nextWordLine, nextWordColumn)
        }

        return nextPosition
    }

    fun adjustWordTimes(wordTrack: WordTrack) {
        val diff = wordTrack.durationMs
        val segments = wordTrack.segments
        when {
            // A zero duration means the listed words are deleted outright instead of shortened.
            diff == 0L -> {
                deleteWords(segments)
            }

            else -> {
                // This local map shadows the clips property, which is why the loop reads
                // this.clips.
                val clips = mutableMapOf<Int, MutableList<WordPosition>>()
                for (position in segments) {
                    clips.getOrPut(position.line) {
                        mutableListOf()
                    }.add(position)
                }
                for ((lineIndex, wordPositions) in clips) {
                    val clip = this.clips[lineIndex]
                    val line = wordPositions
                    for (position in line) {
                        val word = clip.words[position.column]
                        // Only words longer than diff are cut, so each ends at startTime + diff.
                        // Example: start 2000 and duration 800 with diff 500 give end 2500 and
                        // duration 500. Every listed word is marked unconfirmed either way.
                        if (word.durationMs > diff) {
                            val wordStartTime = word.startTime
                            val wordEndTime = wordStartTime + diff
                            word.endTime = wordEndTime
                            word.durationMs = wordEndTime - wordStartTime
                            // The millis fields are set to the start and end times multiplied by
                            // 1000.
                            word.startMillis = wordStartTime * 1000
                            word.endMillis = wordEndTime * 1000
                        }
                        word.confirmed = false
                    }
                    // The clip total is recomputed so that updateStartTimes shifts the offsets of
                    // later clips.
                    clip.recomputeDuration()
                }
                updateStartTimes()
            }
        }
    }

    fun updateStartTimes() {
        // Example: clip durations 1000 and 1500 give offsets 0 and 1000 and a totalDuration of
        // 2500.
        var duration = 0L
        for (clip in clips) {
            clip.cachedOffset = duration
            duration += clip.totalDuration
        }
        totalDuration = duration
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Transcript) return false
        if (clips != other.clips) return false
        if (language != other.language) return false
        if (captionStyle != other.captionStyle) return false
        return true
    }

    override fun hashCode(): Int {
        var result = clips.hashCode()
        // The same three fields as equals are combined with the usual 31 multiplier, which keeps
        // hashing consistent with equality.
        result = 31 * result + language.hashCode()
        result = 31 * result + captionStyle.hashCode()
        return result
    }

    override fun toString(): String =
        "Transcript(clips=$clips, language=$language, captionStyle=$captionStyle)"
}
