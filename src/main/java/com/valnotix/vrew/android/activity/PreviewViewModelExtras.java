/*
 * Returns the activity's default CreationExtras for EditActivity's preview TranscriptViewModel
 * lazy; ViewModelLazy reads it only when no instance is cached yet.
 */
package com.valnotix.vrew.android.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PreviewViewModelExtras extends Lambda implements Function0 {
   public final ComponentActivity $this_viewModels;

   public PreviewViewModelExtras(ComponentActivity activity) {
      super(0);
      this.$this_viewModels = activity;
   }

   @Override
   public final Object invoke() {
      return this.$this_viewModels.getDefaultViewModelCreationExtras();
   }
}
