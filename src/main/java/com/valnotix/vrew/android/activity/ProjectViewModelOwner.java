/*
 * Returns the activity's default ViewModelProvider factory, the factory producer of EditActivity's
 * ProjectViewModel lazy, called only when that ViewModel is first created.
 */
package com.valnotix.vrew.android.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ProjectViewModelOwner extends Lambda implements Function0 {
   public final ComponentActivity $this_viewModels;

   public ProjectViewModelOwner(ComponentActivity activity) {
      super(0);
      this.$this_viewModels = activity;
   }

   @Override
   public final Object invoke() {
      return this.$this_viewModels.getDefaultViewModelProviderFactory();
   }
}
