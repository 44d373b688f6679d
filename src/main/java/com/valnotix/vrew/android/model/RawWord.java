/*
 * One timed word of a transcript: its text, start and end in milliseconds, and a WordType. Words
 * built from the live model or from explicit values keep text only when they are NORMAL and get
 * empty text for every other type. The legacy 0.0.2 conversion keeps text as stored and maps the
 * type by its enum name.
 */
package com.valnotix.vrew.android.model;

import app.talrano.Word;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import androidx.annotation.Keep;

import legacy.RawWordV0_0_2;

import java.io.Serializable;

@Keep
public final class RawWord implements Serializable {
    private final String text;
    private final long startTimeMs;
    private final long endTimeMs;
    private final WordType type;

    public RawWord(Word word) {
        Intrinsics.checkNotNullParameter(word, "word");
        String text = "";
        // Silence, sound and other non-NORMAL words carry empty text, so only NORMAL words
        // contribute caption text.
        if (word.type == WordType.NORMAL) {
            text = word.text;
        }
        this.text = text;
        this.startTimeMs = word.startTime;
        this.endTimeMs = word.endTime;
        this.type = word.type;
    }

    public RawWord(String text, long startTimeMs, long endTimeMs, WordType type) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(type, "type");
        if (type != WordType.NORMAL)
            text = "";
        this.text = text;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.type = type;
    }

    public RawWord(RawWordV0_0_2 rawWordV0_0_2) {
        Intrinsics.checkNotNullParameter(rawWordV0_0_2, "rawWordV0_0_2");
        this.text = rawWordV0_0_2.getText();
        this.startTimeMs = rawWordV0_0_2.getStartTimeMs();
        this.endTimeMs = rawWordV0_0_2.getEndTimeMs();

        WordType wordType;
        try {
            // The legacy type is matched by constant name; a name with no match here makes valueOf
            // throw, and the word falls back to SOUND after a debug log.
            wordType = WordType.valueOf(rawWordV0_0_2.getType().name());
        } catch (Exception e) {
            Log.d("RawWord", "[ERROR] RawWord constructor(rawWordV0_0_2) : convert WordType", e);
            wordType = WordType.SOUND;
        }
        this.type = wordType;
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

    @Override
    public String toString() {
        // Renders e.g. RawWord("hi", NORMAL, 0ms~500ms).
        return "RawWord(\"" + text + "\", " + type.name() + ", " + startTimeMs + "ms~"
                + endTimeMs + "ms)";
    }
}
