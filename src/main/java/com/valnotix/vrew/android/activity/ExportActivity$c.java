/*
 * Zero-argument function whose single shared instance, each time it is invoked, returns
 * ProjectStatistics.Companion.getValue(); the constructor passes its int on as the arity.
 */
package com.valnotix.vrew.android.activity;

import kotlin.jvm.internal.Lambda;

import com.valnotix.vrew.android.model.ProjectStatistics;

import kotlin.jvm.functions.Function0;

public final class ExportActivity$c extends Lambda implements Function0 {
  public static final ExportActivity$c instance = new ExportActivity$c(0);

  public ExportActivity$c(int i) {
    super(i);
  }

  @Override
  public final Object invoke() {
    return ProjectStatistics.Companion.getValue();
  }
}
