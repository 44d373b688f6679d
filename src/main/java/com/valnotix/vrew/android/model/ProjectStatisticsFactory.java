/*
 * Shared zero-argument Kotlin function object; each call builds a new ProjectStatistics from the
 * arguments false, 1 and null.
 */
package com.valnotix.vrew.android.model;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ProjectStatisticsFactory extends Lambda implements Function0 {
    public static final ProjectStatisticsFactory instance = new ProjectStatisticsFactory(0);

    @Override
    public final Object invoke() {
        return new ProjectStatistics(false, 1, null);
    }

    public ProjectStatisticsFactory(int arity) {
        super(arity);
    }
}
