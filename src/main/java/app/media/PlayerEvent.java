/*
 * Holds one queued playback request: its type, a time argument, a creation timestamp in
 * milliseconds, and a state that starts at WAIT and is advanced by the queue logic.
 */
package app.media;

public final class PlayerEvent {
    public final PlaybackEvent type;
    public final long time;
    /**
     * volatile, so a state change written on one thread is seen by other threads that read the
     * event.
     */
    public volatile PlayerEventState state;
    public final long timestampMs;

    public PlayerEvent(PlaybackEvent type, long time, long timestampMs) {
        this.type = type;
        this.time = time;
        this.state = PlayerEventState.WAIT;
        this.timestampMs = timestampMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerEvent)) return false;
        PlayerEvent that = (PlayerEvent) o;
        if (this.type != that.type) return false;
        if (this.time != that.time) return false;
        if (this.state != that.state) return false;
        if (this.timestampMs != that.timestampMs) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as ((type·31 + hash(time))·31 + state)·31 + hash(timestampMs). Because state is
        // mutable and counted here and in equals, the hash changes as the state advances.
        return Long.hashCode(this.timestampMs) + ((this.state.hashCode() + ((Long.hashCode(this.time) + (this.type.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PlayerEvent(type=" + this.type + ", time=" + this.time + ", state=" + this.state + ", timestampMs=" + this.timestampMs + ")";
    }
}
