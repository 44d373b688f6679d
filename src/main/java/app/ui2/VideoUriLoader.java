/*
 * Observer body for ClipDetailFragment's outputUri. For each non-null Uri, it loads the video into
 * the preview image with Glide, reads the video's duration, stores it in the fragment's
 * durationSec and shows it formatted in the title text.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.caption.MediaUtilsKt;
import app.caption.TextUtilsKt;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.binding.DialogBinding;

public final class VideoUriLoader extends Lambda implements Function1 {
    public final ClipDetailFragment fragment;

    public VideoUriLoader(ClipDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p) {
        Uri uri = (Uri) p;
        // A null Uri leaves the preview, durationSec and the text as they were.
        if (uri != null) {
            ClipDetailFragment detail = this.fragment;
            DialogBinding binding = detail.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ImageView preview = (ImageView) binding.checkBox;
            Intrinsics.checkNotNullExpressionValue(preview, "imageVideoPreview");
            Context context = detail.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            // Glide.with(context) ties the request to that context; the image loads asynchronously
            // and fills the preview when it is ready.
            RequestManager requestManager = Glide.with(context);
            RequestBuilder request = requestManager.asDrawable().load(uri);
            RequestManager drawableManager = Glide.with(context);
            request.thumbnail(drawableManager.asDrawable()).into(preview);
            Context durationContext = detail.requireContext();
            Intrinsics.checkNotNullExpressionValue(durationContext, "requireContext(...)");
            // Example: a result of 12,500,000 from getDurationMicros stores 12500 in durationSec,
            // and 12500 is cast to int and passed to formatDurationMs.
            long duration = detail.durationSec = MediaUtilsKt.getDurationMicros(uri, durationContext) / 1000L;
            DialogBinding textBinding = detail.binding;
            if (textBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) textBinding.titleText).setText(TextUtilsKt.formatDurationMs((int) duration));
        }
        return Unit.INSTANCE;
    }
}
