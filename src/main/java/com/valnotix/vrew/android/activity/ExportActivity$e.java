/*
 * Zero-argument function tied to one activity that, each time it is invoked, returns that
 * activity's ViewModelStore, read at call time rather than when constructed.
 */
package com.valnotix.vrew.android.activity;

import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ExportActivity$e extends Lambda implements Function0 {
  public final ComponentActivity activity;

  public ExportActivity$e(ComponentActivity componentActivity) {
    super(0);
    this.activity = componentActivity;
  }

  @Override
  public final Object invoke() {
    return this.activity.getViewModelStore();
  }
}
