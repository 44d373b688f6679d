package com.valnotix.vrew.android.activity;

import S3.l_2;

import androidx.activity.ComponentActivity;

import R3.a_2;

public final class ExportActivity$d extends l_2 implements a_2 {
  public final ComponentActivity activity;

  public ExportActivity$d(ComponentActivity componentActivity) {
    super(0);
    this.activity = componentActivity;
  }

  @Override
  public final Object a() {
    return this.activity.y();
  }
}
