/*
 * Shared one-argument Kotlin function object that casts its argument to RawClip and returns the
 * clip's untrimmed text; RawTranscript.toString uses it to render each clip.
 */
package com.valnotix.vrew.android.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ClipTextMapper extends Lambda implements Function1 {
    public static final ClipTextMapper instance = new ClipTextMapper(1);

    @Override
    public final Object invoke(Object obj) {
        RawClip rawClip = (RawClip) obj;
        Intrinsics.checkNotNullParameter(rawClip, "it");
        return rawClip.getStringWithoutTrimIndent();
    }

    public ClipTextMapper(int arity) {
        super(arity);
    }
}
