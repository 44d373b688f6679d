/*
 * Immutable holder for an older stored transcript shape: clips, language code and duration, with
 * no caption style. RawTranscript can be built from it, adding the default caption style. Clips
 * and language must be non-null.
 */
package com.valnotix.vrew.android.model;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class RawTranscriptV0_0_4 {
    private final List<RawClip> clips;
    private final String language;
    private final long durationMs;

    public RawTranscriptV0_0_4(List<RawClip> clips,
                               String language,
                               long durationMs) {
        Intrinsics.checkNotNullParameter(clips, "clips");
        Intrinsics.checkNotNullParameter(language, "language");
        this.clips = clips;
        this.language = language;
        this.durationMs = durationMs;
    }

    public List<RawClip> getClips() {
        return clips;
    }

    public String getLanguage() {
        return language;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
