/*
 * Starts looping playback once a MediaPlayer is prepared, after handing the player to the owning
 * fragment and restoring its saved position if one exists.
 */
package app.ui2;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoFragment owner;

    public PreparedListener(VideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        VideoFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.setMediaPlayer(player);
        player.setLooping(true);
        Number position = owner.getSavedPosition();
        if (position != null) {
            // MediaPlayer.seekTo takes int milliseconds, so the saved position is narrowed with
            // intValue.
            player.seekTo(position.intValue());
        }
        player.start();
    }
}
