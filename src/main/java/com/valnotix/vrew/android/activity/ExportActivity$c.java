package com.valnotix.vrew.android.activity;

import S3.l_2;

import com.valnotix.vrew.android.model.ProjectStatistics;

import R3.a_2;

public final class ExportActivity$c extends l_2 implements a_2 {
  /**
   * One shared instance is used. It holds no state of its own.
   */
  public static final ExportActivity$c instance = new ExportActivity$c(0);

  public ExportActivity$c(int i) {
    super(i);
  }

  @Override
  public final Object a() {
    return ProjectStatistics.Companion.getDefault();
  }
}
