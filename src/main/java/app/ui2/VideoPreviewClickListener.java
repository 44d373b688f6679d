package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.ExportViewModel;

/**
 * A tap on the exported video's preview opens the video in a player.
 */
public final class VideoPreviewClickListener implements View.OnClickListener {
    public final ClipDetailFragment detail;

    public VideoPreviewClickListener(ClipDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = ((ExportViewModel) detail.viewModel.getValue()).outputUri.getValue();
        if (uri != null) {
            detail.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }
}
