/*
 * Builds the intent for the default caption style editor from the CaptionStyleFragment's fields
 * and its host activity, starts it through the fragment's result launcher and logs an analytics
 * event. The video, style and text extras are added only when the host is an EditActivity;
 * otherwise the editor is still started, without them. It runs either directly from
 * openDefaultStyleEditor or through ThumbnailSaver once the thumbnail write has been attempted.
 */
package app.edit;

import android.content.Intent;

import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import app.talrano.Clip;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import analytics.GaTrackingKt;
import analytics.AnalyticsCategory;

// Opens the default caption style editor with the current video, style and caption text.
public final class DefaultStyleLauncher extends Lambda implements Function0 {
    public final CaptionStyleFragment fragment;

    public DefaultStyleLauncher(CaptionStyleFragment captionStyleFragment) {
        super(0);
        this.fragment = captionStyleFragment;
    }

    @Override
    public final Object invoke() {
        CaptionStyleFragment captionStyleFragment = this.fragment;
        Intent intent = new Intent(captionStyleFragment.requireActivity(), EditDefaultCaptionStyleActivity.class);

        FragmentActivity fragmentActivity = captionStyleFragment.requireActivity();
        EditActivity editActivity = fragmentActivity instanceof EditActivity ? (EditActivity) fragmentActivity : null;
        if (editActivity != null) {
            // The video URI is sent as a String extra, not as a Uri.
            intent.putExtra("com.valnotix.vrew.android.VIDEO_URI", editActivity.getVideoUri().toString());
            // Save default caption style
            intent.putExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_STYLE", captionStyleFragment.captionStyle);
            // The fixed fallback is used when no clip is set or its caption is null; an empty
            // caption is still sent unchanged.
            String str = "Vrew";
            Clip clip = captionStyleFragment.caption;
            if (clip != null && clip.caption != null) {
                str = clip.caption;
            }
            // Save default caption text
            intent.putExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_TEXT", str);
        }
        // Launch intent
        ActivityResultLauncher activityResultLauncher = captionStyleFragment.editToDefaultCaptionStyleLauncher;
        // The launcher is set in CaptionStyleFragment.onCreateView, so running this before the
        // view exists throws.
        if (activityResultLauncher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editToDefaultCaptionStyleLauncher");
            throw null;
        }
        activityResultLauncher.launch(intent);
        // Send data for statistics
        FragmentActivity fragmentActivityRequireActivity = captionStyleFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
        // Sent right after launch is requested, whatever the editor later returns.
        GaTrackingKt.sendEvent(fragmentActivityRequireActivity, AnalyticsCategory.defaultCaptionStyle, "enterDefaultCaptionStyle", null, null);
        return Unit.INSTANCE;
    }
}
