/*
 * Immutable value describing where a transcription stands: its status, the progress stage reached,
 * and optional error text and maintenance notice. The last constructor argument is a bit mask that
 * nulls the optional fields. Bit 4 drops errorDescription and bit 8 drops maintenanceInfo, so 12
 * keeps neither and 8 keeps only the description. equals and hashCode use all four fields, and the
 * notice is compared through its own equals.
 */
package app.server.upload;

import kotlin.jvm.internal.Intrinsics;

public final class TranscribingState {

    public final TranscribingStatus status;

    public final ProgressStage progressStage;

    public final String errorDescription;

    public final BuildConfigInfo.MaintenanceInfo maintenanceInfo;

    public TranscribingState(TranscribingStatus status, ProgressStage progressStage, String errorDescription, BuildConfigInfo.MaintenanceInfo maintenanceInfo, int mask) {
        // progressStage must not be null. Handlers rely on copying it from the current state when
        // they report CANCELLED or FAILED.
        Intrinsics.checkNotNullParameter(progressStage, "progressStage");
        // For example, with mask 12, 12 & 4 = 4, so any description passed in becomes null.
        errorDescription = (mask & 4) != 0 ? null : errorDescription;
        maintenanceInfo = (mask & 8) != 0 ? null : maintenanceInfo;
        this.status = status;
        this.progressStage = progressStage;
        this.errorDescription = errorDescription;
        this.maintenanceInfo = maintenanceInfo;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TranscribingState)) {
            return false;
        }
        TranscribingState transcribingState = (TranscribingState) other;
        TranscribingStatus transcribingStatus = transcribingState.status;
        if (this.status != transcribingStatus) {
            return false;
        }
        if (this.progressStage != transcribingState.progressStage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorDescription, transcribingState.errorDescription)) {
            return false;
        }
        return Intrinsics.areEqual(this.maintenanceInfo, transcribingState.maintenanceInfo);
    }

    public final int hashCode() {
        // Uses the usual multiply-by-31 mix in the order status, stage, description, notice. A
        // null field adds 0.
        int hashCode = (this.progressStage.hashCode() + (this.status.hashCode() * 31)) * 31;
        String str = this.errorDescription;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        BuildConfigInfo.MaintenanceInfo maintenanceInfo = this.maintenanceInfo;
        return hashCode2 + (maintenanceInfo != null ? maintenanceInfo.hashCode() : 0);
    }

    public final String toString() {
        TranscribingStatus transcribingStatus = this.status;
        ProgressStage progressStage = this.progressStage;
        String str = this.errorDescription;
        BuildConfigInfo.MaintenanceInfo maintenanceInfo = this.maintenanceInfo;
        StringBuilder sb = new StringBuilder();
        sb.append("TranscribingState(stage=");
        sb.append(transcribingStatus);
        sb.append(", progressStage=");
        sb.append(progressStage);
        sb.append(", errorDescription=");
        sb.append(str);
        sb.append(", maintenanceInfo=");
        sb.append(maintenanceInfo);
        sb.append(")");
        return sb.toString();
    }
}
