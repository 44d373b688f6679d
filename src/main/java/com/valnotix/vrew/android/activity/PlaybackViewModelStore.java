/*
 * Returns the activity's ViewModelStore for EditActivity's EditorViewModel lazy, so that ViewModel
 * is stored in, and looked up from, the activity's store.
 */
package com.valnotix.vrew.android.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PlaybackViewModelStore extends Lambda implements Function0 {
   public final ComponentActivity $this_viewModels;

   public PlaybackViewModelStore(ComponentActivity activity) {
      super(0);
      this.$this_viewModels = activity;
   }

   @Override
   public final Object invoke() {
      return this.$this_viewModels.getViewModelStore();
   }
}
