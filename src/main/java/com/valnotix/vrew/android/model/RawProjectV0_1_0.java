/*
 * Immutable holder for a v0.1.0 project, whose transcript already has the current RawTranscript
 * type. RawProject copies its fields without converting the transcript.
 */
package com.valnotix.vrew.android.model;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

@Keep
public final class RawProjectV0_1_0 {
    private final String src;
    private final RawTranscript transcript;
    private final String version;

    /**
     * All three arguments must be non-null, and a null throws before any field is set.
     */
    public RawProjectV0_1_0(String src, RawTranscript transcript, String version) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(transcript, "transcript");
        Intrinsics.checkNotNullParameter(version, "version");
        this.src = src;
        this.transcript = transcript;
        this.version = version;
    }

    public final String getSrc() {
        return src;
    }

    public final RawTranscript getTranscript() {
        return transcript;
    }

    public final String getVersion() {
        return version;
    }
}
