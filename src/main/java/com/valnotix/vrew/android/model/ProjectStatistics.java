/*
 * Parcelable record of whether silence trimming was used. It can be copied, cleared, restored from
 * a saved copy, and parceled as one int. The Companion wraps ProjectStatisticsFactory.instance in
 * a SingletonHolder.
 */
package com.valnotix.vrew.android.model;

import kotlin.jvm.functions.Function0;

import app.util.SingletonHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 프로젝트에서 발생한 통계데이터를 기록하는 class
 */
@Keep
public final class ProjectStatistics implements Parcelable {
    public static final Companion Companion = new Companion(ProjectStatisticsFactory.instance);

    public static final Parcelable.Creator<ProjectStatistics> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ProjectStatistics createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Any non-zero int reads back as true, which matches the 1 or 0 that writeToParcel
            // writes.
            return new ProjectStatistics(parcel.readInt() != 0);
        }

        @Override
        public ProjectStatistics[] newArray(int size) {
            return new ProjectStatistics[size];
        }
    };

    private static final String TAG = "ProjectStatistics";
    private boolean usedTrimSilence;

    public ProjectStatistics() {
        // Mask 1 marks the flag as omitted, so the default constructor starts with usedTrimSilence
        // false. ProjectSettings, by contrast, defaults to true.
        this(false, 1, null);
    }

    public ProjectStatistics(boolean usedTrimSilence, int mask, DefaultConstructorMarker marker) {
        // With bit 1 set, the argument is ignored and false is used. With mask 0, the given value
        // is kept.
        this((mask & 1) != 0 ? false : usedTrimSilence);
    }

    public ProjectStatistics(boolean usedTrimSilence) {
        this.usedTrimSilence = usedTrimSilence;
    }

    public final void clear() {
        this.usedTrimSilence = false;
    }

    /**
     * Returns a separate object holding the current flag, so later changes to one do not affect
     * the other. restoreSavedData can copy it back.
     */
    public final ProjectStatistics copy() {
        return new ProjectStatistics(usedTrimSilence);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean getUsedTrimSilence() {
        return usedTrimSilence;
    }

    /**
     * Copies the flag from savedData into this object in place, so existing references see the
     * restored value. savedData must not be null.
     */
    public final void restoreSavedData(ProjectStatistics savedData) {
        Intrinsics.checkNotNullParameter(savedData, "savedData");
        this.usedTrimSilence = savedData.usedTrimSilence;
    }

    public final void setUsedTrimSilence(boolean usedTrimSilence) {
        this.usedTrimSilence = usedTrimSilence;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.usedTrimSilence ? 1 : 0);
    }

    public static final class Companion extends SingletonHolder {
        public Companion(Function0 function0) {
            super(function0);
        }
    }
}
