/*
 * Logs the confirmation of the over-two-hours warning, reporting the video length in seconds as
 * the analytics label.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;

import analytics.GaTrackingKt;
import analytics.PhotosPickerAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OverTwoHoursAction extends Lambda implements Function0 {

    public final long durationUs;

    public final FragmentActivity activity;

    public OverTwoHoursAction(long durationUs, FragmentActivity activity) {
        super(0);
        this.durationUs = durationUs;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Microseconds to seconds as a double. Example: 9,000,000,000 µs gives 9000.0, logged as
        // "9000.0".
        double seconds = this.durationUs / 1E06;
        PhotosPickerAction photosPickerAction = PhotosPickerAction.overTwoHoursAlertConfirm;
        GaTrackingKt.logPhotosPicker(this.activity, photosPickerAction, String.valueOf(seconds));
        return Unit.INSTANCE;
    }
}
