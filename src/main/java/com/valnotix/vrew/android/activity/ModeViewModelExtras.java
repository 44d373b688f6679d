package com.valnotix.vrew.android.activity;

import androidx.activity.ComponentActivity;

import functions.Producer;

import runtime.LambdaBase;

/**
 * Supplies the activity's default creation extras, which the factory reads when it builds
 * ModeViewModel.
 */
public final class ModeViewModelExtras extends LambdaBase implements Producer {
   public final ComponentActivity $this_viewModels;

   public ModeViewModelExtras(ComponentActivity activity) {
      super(0);
      this.$this_viewModels = activity;
   }

   @Override
   public final Object invoke() {
      return this.$this_viewModels.getDefaultViewModelCreationExtras();
   }
}
