/*
 * Holds one project snapshot (id, title, duration, creation and last-access dates, source and
 * version) and lets Android pass it through a Parcel. The constructor rejects null for every
 * reference field. writeToParcel and Creator.createFromParcel must keep the same field order.
 * equals and hashCode use the same seven fields, so equal snapshots hash equally.
 */
package app.project;


import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class ProjectSnapshot implements Parcelable {
    /**
     * Android uses this static field to rebuild snapshots from a parcel.
     */
    public static final Parcelable.Creator<ProjectSnapshot> CREATOR = new Creator();
    public final Date created;
    public final int duration;
    public final Date lastAccessed;
    public final String pid;
    public final String src;
    public final String title;
    public final String version;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads pid, title, duration, created, lastAccessed, src and version in exactly the
            // order writeToParcel wrote them; reordering either side would put values into the
            // wrong fields. A null string read back makes the constructor throw.
            return new ProjectSnapshot(parcel.readString(), parcel.readString(), parcel.readInt(), (Date) parcel.readSerializable(),
                    (Date) parcel.readSerializable(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of nulls of the requested size for the parcel framework to fill.
            return new ProjectSnapshot[size];
        }
    }

    public ProjectSnapshot(String pid, String title, int duration, Date created, Date lastAccessed, String src, String version) {
        // Every reference argument is checked before any field is assigned, so a null pid, title,
        // date, src or version throws here.
        Intrinsics.checkNotNullParameter(pid, "pid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(created, "created");
        Intrinsics.checkNotNullParameter(lastAccessed, "lastAccessed");
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(version, "version");
        this.pid = pid;
        this.title = title;
        this.duration = duration;
        this.created = created;
        this.lastAccessed = lastAccessed;
        this.src = src;
        this.version = version;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectSnapshot)) {
            return false;
        }
        ProjectSnapshot projectSnapshot = (ProjectSnapshot) obj;
        // Compares all seven fields; the dates compare by their stored time through Date.equals.
        if (!Intrinsics.areEqual(this.pid, projectSnapshot.pid) || !Intrinsics.areEqual(this.title, projectSnapshot.title) || this.duration != projectSnapshot.duration || !Intrinsics.areEqual(this.created, projectSnapshot.created) || !Intrinsics.areEqual(this.lastAccessed, projectSnapshot.lastAccessed) || !Intrinsics.areEqual(this.src, projectSnapshot.src) || !Intrinsics.areEqual(this.version, projectSnapshot.version)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as version + 31*(src + 31*(lastAccessed +
        // 31*(created + 31*(31*(31*pid + title) + duration)))), and int overflow wraps silently.
        // Example: if every field hash were 0 and duration were 5, the result is 5 * 31^4 =
        // 4617605.
        return this.version.hashCode() + (((this.lastAccessed.hashCode() + ((this.created.hashCode() + ((((this.pid.hashCode() * 31) + this.title.hashCode()) * 31) + this.duration) * 31) * 31)) * 31) + this.src.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProjectSnapshot(pid=");
        sb.append(this.pid);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", created=");
        sb.append(this.created);
        sb.append(", lastAccessed=");
        sb.append(this.lastAccessed);
        sb.append(", src=");
        sb.append(this.src);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order written here is what createFromParcel reads back; both dates go through Java
        // serialization, and flags is ignored.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.pid);
        parcel.writeString(this.title);
        parcel.writeInt(this.duration);
        parcel.writeSerializable(this.created);
        parcel.writeSerializable(this.lastAccessed);
        parcel.writeString(this.src);
        parcel.writeString(this.version);
    }
}
