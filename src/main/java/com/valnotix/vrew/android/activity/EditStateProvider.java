package com.valnotix.vrew.android.activity;

import app.talrano.Selection;

import functions.Producer;

import runtime.LambdaBase;

/**
 * Hands the shared Selection to the activity's lazy holder; onDestroy resets this same instance.
 */
public final class EditStateProvider extends LambdaBase implements Producer {
   public static final EditStateProvider INSTANCE = new EditStateProvider(0);

   @Override
   public final Object invoke() {
      return (Selection) Selection.shared.getValue();
   }

   public EditStateProvider(int arity) {
      super(arity);
   }
}
