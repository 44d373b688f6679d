package com.valnotix.vrew.android.activity;

import com.valnotix.vrew.android.model.ProjectStatistics;

import functions.Producer;

import runtime.LambdaBase;

/**
 * Hands the shared ProjectStatistics to the activity's lazy holder, so onDestroy clears this same
 * instance.
 */
public final class ProjectStatisticsProvider extends LambdaBase implements Producer {
   public static final ProjectStatisticsProvider INSTANCE = new ProjectStatisticsProvider(0);

   @Override
   public final Object invoke() {
      return (ProjectStatistics) ProjectStatistics.Companion.get();
   }

   public ProjectStatisticsProvider(int arity) {
      super(arity);
   }
}
