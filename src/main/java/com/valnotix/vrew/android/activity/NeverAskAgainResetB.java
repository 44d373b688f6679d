/*
 * A no-argument Kotlin function that sends the never-ask-again confirm home event with a null
 * value through the held activity, then returns Unit as Function0 requires.
 */
package com.valnotix.vrew.android.activity;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import analytics.HomeAction;
import analytics.GaTrackingKt;

public final class NeverAskAgainResetB extends Lambda implements Function0 {
    public final HomeActivity activity;

    public NeverAskAgainResetB(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override
    public final Object invoke() {
        GaTrackingKt.logHome(this.activity, HomeAction.alertNeverAskAgainConfirm, (String) null);
        return Unit.INSTANCE;
    }
}
