/*
 * Zero-argument function tied to one activity that, each time it is invoked, returns that
 * activity's default ViewModel creation extras, read at call time rather than when constructed.
 */
package com.valnotix.vrew.android.activity;

import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ExportActivity$f extends Lambda implements Function0 {
  public final ComponentActivity activity;

  public ExportActivity$f(ComponentActivity componentActivity) {
    super(0);
    this.activity = componentActivity;
  }

  @Override
  public final Object invoke() {
    return this.activity.getDefaultViewModelCreationExtras();
  }
}
