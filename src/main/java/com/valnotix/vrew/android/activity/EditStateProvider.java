/*
 * A singleton no-argument lambda returning Selection.DEFAULT's value; EditActivity's
 * editStateHolder calls it on first use, so the editor's selection never belongs to one activity.
 */
package com.valnotix.vrew.android.activity;

import app.talrano.Selection;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EditStateProvider extends Lambda implements Function0 {
   public static final EditStateProvider INSTANCE = new EditStateProvider(0);

   @Override
   public final Object invoke() {
      return (Selection) Selection.DEFAULT.getValue();
   }

   public EditStateProvider(int arity) {
      super(arity);
   }
}
