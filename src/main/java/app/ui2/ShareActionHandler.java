/*
 * Handles a tap on a share target. It looks the target up, checks whether the target's app is
 * installed, then either opens the target's fallback page or sends the exported video through a
 * chooser. It finally logs the export with its length in seconds, reading the output Uri and
 * durationSec from ClipDetailFragment and its ExportViewModel.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import analytics.GaTrackingKt;

import app.adapter.IconLabelAdapter;
import app.ui.ExportViewModel;

import com.valnotix.vrew.android.misc.ExportShareAppChooserReceiver;

public final class ShareActionHandler implements IconLabelAdapter.ShareTargetListener {

    public final ClipDetailFragment detail;

    public ShareActionHandler(ClipDetailFragment clipDetailFragment) {
        super();
        this.detail = clipDetailFragment;
    }

    @Override
    public final void onTargetSelected(int position) {
        // position must be a valid index into the static items list, otherwise get throws
        // IndexOutOfBoundsException.
        IconLabelAdapter.IconLabelModel target = IconLabelAdapter.IconLabelModel.items.get(position);
        String packageName = target.packageName;
        ClipDetailFragment detail = this.detail;
        boolean installed;
        // getPackageInfo throws NameNotFoundException when the package is absent, which marks it
        // as not installed; a null or blank name skips the check.
        if (packageName != null && !StringsKt.isBlank(packageName)) {
            try {
                detail.requireActivity().getPackageManager().getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException notFound) {
                installed = false;
            }
        } else {
            installed = false;
        }

        Intent sendSelectedIntent;
        if (packageName != null && !StringsKt.isBlank(packageName) && !installed) {
            // The target app is not installed: open its fallback page instead
            sendSelectedIntent = new Intent("android.intent.action.VIEW", Uri.parse(target.fallbackUrl));
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            // Whatever outputUri holds at this moment is sent; it is null if no value has been set
            // yet.
            Object outputUri = ((ExportViewModel) detail.viewModel.getValue()).outputUri.getValue();
            sendIntent.putExtra("android.intent.extra.STREAM", (Parcelable) outputUri);
            sendIntent.putExtra("android.intent.extra.TITLE", detail.getString(2131820721));
            sendIntent.setType("video/mp4");
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the shared Uri.
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // For an installed target, the intent is limited to that package and the chooser gets
            // no callback.
            if (installed) {
                sendIntent.setPackage(packageName);
            }

            IntentSender sender;
            if (installed) {
                sender = null;
            } else {
                Intent receiverIntent = new Intent(detail.requireActivity(), ExportShareAppChooserReceiver.class);
                PendingIntent broadcast = PendingIntent.getBroadcast(detail.requireActivity(), 0, receiverIntent, PendingIntent.FLAG_MUTABLE);
                Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
                sender = broadcast.getIntentSender();
            }

            sendSelectedIntent = Intent.createChooser(sendIntent, null, sender);
        }

        detail.startActivity(sendSelectedIntent);
        FragmentActivity activity = detail.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Logged after every branch, including the fallback page. Example: a durationSec of 12500
        // is logged as "12".
        String seconds = String.valueOf(detail.durationSec / 1000L);
        GaTrackingKt.logExportDone(activity, target.event, seconds);
    }
}
