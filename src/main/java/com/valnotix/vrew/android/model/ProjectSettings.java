/*
 * Parcelable holder of one caption flag. writeToParcel writes it as a single int, 1 for true and 0
 * for false, and CREATOR reads it back.
 */
package com.valnotix.vrew.android.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 프로젝트의 settings 정보를 포함하고 있는 class
 */
@Keep
public final class ProjectSettings implements Parcelable {
    public static final Parcelable.Creator<ProjectSettings> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ProjectSettings createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Any non-zero int reads back as true, which matches the 1 or 0 that writeToParcel
            // writes.
            return new ProjectSettings(parcel.readInt() != 0);
        }

        @Override
        public ProjectSettings[] newArray(int size) {
            return new ProjectSettings[size];
        }
    };

    private boolean useCaption;

    public ProjectSettings() {
        // Mask 1 marks useCaption as omitted, so the no-argument constructor yields useCaption
        // true, not the false that is passed.
        this(false, 1, null);
    }

    public ProjectSettings(boolean useCaption, int mask, DefaultConstructorMarker marker) {
        // With bit 1 set, the argument is ignored and true is used. With mask 0, the given value
        // is kept.
        this(((mask & 1) != 0 ? true : useCaption));
    }

    public ProjectSettings(boolean useCaption) {
        this.useCaption = useCaption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean getUseCaption() {
        return useCaption;
    }

    public final void setUseCaption(boolean useCaption) {
        this.useCaption = useCaption;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.useCaption ? 1 : 0);
    }
}
