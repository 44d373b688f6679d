/*
 * A singleton no-argument lambda returning ProjectStatistics.Companion's value for EditActivity's
 * statisticsHolder, so saved and restored statistics come from the source that onDestroy clears.
 */
package com.valnotix.vrew.android.activity;

import com.valnotix.vrew.android.model.ProjectStatistics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ProjectStatisticsProvider extends Lambda implements Function0 {
   public static final ProjectStatisticsProvider INSTANCE = new ProjectStatisticsProvider(0);

   @Override
   public final Object invoke() {
      return (ProjectStatistics) ProjectStatistics.Companion.getValue();
   }

   public ProjectStatisticsProvider(int arity) {
      super(arity);
   }
}
