package com.valnotix.vrew.android.activity;

import androidx.activity.ComponentActivity;

import functions.Producer;

import runtime.LambdaBase;

/**
 * Supplies the activity's ViewModelStore, so ProjectViewModel lives as long as this activity's
 * store.
 */
public final class ProjectViewModelStore extends LambdaBase implements Producer {
   public final ComponentActivity $this_viewModels;

   public ProjectViewModelStore(ComponentActivity activity) {
      super(0);
      this.$this_viewModels = activity;
   }

   @Override
   public final Object invoke() {
      return this.$this_viewModels.getViewModelStore();
   }
}
