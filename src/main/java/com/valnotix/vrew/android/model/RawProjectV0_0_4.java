/*
 * Immutable holder for a v0.0.4 project as stored: source, transcript in the v0.0.4 form, and
 * version. RawProject's constructor converts it into the current model.
 */
package com.valnotix.vrew.android.model;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

@Keep
public final class RawProjectV0_0_4 {
    private final String src;
    private final RawTranscriptV0_0_4 transcript;
    private final String version;

    /**
     * All three arguments must be non-null, and a null throws before any field is set.
     */
    public RawProjectV0_0_4(String src, RawTranscriptV0_0_4 transcript, String version) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(transcript, "transcript");
        Intrinsics.checkNotNullParameter(version, "version");
        this.src = src;
        this.transcript = transcript;
        this.version = version;
    }

    public final String getSrc() {
        return this.src;
    }

    public final RawTranscriptV0_0_4 getTranscript() {
        return this.transcript;
    }

    public final String getVersion() {
        return this.version;
    }
}
