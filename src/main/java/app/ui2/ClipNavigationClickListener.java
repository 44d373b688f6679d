/*
 * Handles the player buttons that toggle playback or move the caption selection to the previous or
 * next clip, chosen by the direction given at construction. A step pauses playback if it was
 * running, logs a button event for the current edit mode, moves the clip selection held in the
 * player's caption state, then resumes playback. When no transcript is loaded, the step instead
 * seeks to the very start or end of the media. Everything it reads and changes lives on the
 * PlayerFragment it was given.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.EditCaptionAction;
import analytics.EditMainAction;
import analytics.GaTrackingKt;
import app.talrano.CaptionRange;
import app.talrano.Clip;
import app.talrano.Transcript;
import app.talrano.WordPosition;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClipNavigationClickListener implements View.OnClickListener {
    /**
     * 0 toggles playback, 1 steps to the previous clip, and any other value steps to the next
     * clip.
     */
    public final int direction;
    public final PlayerFragment navigator;

    public ClipNavigationClickListener(PlayerFragment navigator, int direction) {
        this.direction = direction;
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View view) {
        int direction = this.direction;
        // Stays null unless a transcript was present and the selection was moved; null then
        // triggers the plain seek fallback.
        Unit handled = null;
        PlayerFragment navigator = this.navigator;
        switch (direction) {
            case 0: {
                Intrinsics.checkNotNullParameter(navigator, "this$0");
                // Passes false to the player's toggle; onPlayToggle decides what that flag means.
                navigator.onPlayToggle(false);
                return;
            }

            // previous clip
            case 1: {
                Intrinsics.checkNotNullParameter(navigator, "this$0");
                // Does nothing when duration is zero or hasProgress is false.
                if (navigator.duration != 0 && navigator.hasProgress) {
                    boolean wasPlaying = navigator.playing;
                    // Playback is paused while the selection moves and restarted at the end only
                    // if it was running before, so a paused player stays paused.
                    if (wasPlaying) {
                        navigator.pausePlayback();
                    }

                    int ordinal = navigator.mode.ordinal();
                    // Mode ordinals 0 and 1 log the main-edit event, ordinal 2 logs the
                    // caption-edit event, and any other mode logs nothing.
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal == 2) {
                            FragmentActivity activity = navigator.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                            GaTrackingKt.logEditCaption(activity, EditCaptionAction.pressPrevClipButton, null);
                        }
                    } else {
                        FragmentActivity activity = navigator.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                        GaTrackingKt.logEditMain(activity, EditMainAction.pressPrevClipButton, null);
                    }

                    Transcript captions = navigator.captions;
                    if (captions != null) {
                        WordPosition position = navigator.getCaptionState().currentPosition();
                        // Multi-selection is switched off first, so the step leaves a single clip
                        // selected.
                        if (navigator.getCaptionState().multiSelect) {
                            navigator.getCaptionState().setMultiSelect(false);
                        }

                        navigator.getCaptionState().setType(CaptionRange.CLIP);
                        // near the start of the current clip: step back to the previous one
                        boolean favorPrev = false;
                        // Start time of the first word on the current line; null means no time is
                        // known, and the step is then decided by the column alone.
                        Number clipStart = captions.getStartTimeAt(new WordPosition(position.line, 0));
                        if (clipStart != null) {
                            long startTime = clipStart.longValue();
                            // Example: a clip start of 12000 and a progress of 12300 differ by
                            // 300, which is within the 500 window, so favorPrev is set.
                            if (Math.abs(navigator.progress - startTime) <= 500L) {
                                favorPrev = true;
                            }
                        }

                        int column = position.column;
                        int line = position.line;
                        if ((column == 0 || favorPrev) && line > 0) {
                            navigator.getCaptionState().setClipIndexes(CollectionsKt.mutableListOf(new Integer[]{line - 1}));
                        } else {
                            navigator.getCaptionState().setClipIndexes(CollectionsKt.mutableListOf(new Integer[]{line}));
                        }

                        handled = Unit.INSTANCE;
                    }

                    if (handled == null) {
                        // No transcript, so the player jumps to the start of the media instead.
                        navigator.seekTo(0L);
                    }

                    if (wasPlaying) {
                        navigator.startPlayback();
                    }
                }
                return;
            }

            // next clip
            default: {
                Intrinsics.checkNotNullParameter(navigator, "this$0");
                // Same guard as the previous-clip case, but it checks hasRemaining instead of
                // hasProgress.
                if (navigator.duration != 0 && navigator.hasRemaining) {
                    boolean wasPlaying = navigator.playing;
                    if (wasPlaying) {
                        navigator.pausePlayback();
                    }

                    int ordinal = navigator.mode.ordinal();
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal == 2) {
                            FragmentActivity activity = navigator.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                            GaTrackingKt.logEditCaption(activity, EditCaptionAction.pressNextClipButton, null);
                        }
                    } else {
                        FragmentActivity activity = navigator.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                        GaTrackingKt.logEditMain(activity, EditMainAction.pressNextClipButton, null);
                    }

                    Transcript captions = navigator.captions;
                    if (captions != null) {
                        int line = navigator.getCaptionState().currentPosition().line;
                        if (navigator.getCaptionState().multiSelect) {
                            navigator.getCaptionState().setMultiSelect(false);
                        }

                        // Read before the bounds check because the last-clip branch needs its word
                        // count, so line must already be a valid clip index.
                        Clip clip = (Clip) captions.clips.get(line);
                        if (line < captions.clips.size() - 1) {
                            navigator.getCaptionState().setType(CaptionRange.CLIP);
                            navigator.getCaptionState().setClipIndexes(CollectionsKt.mutableListOf(new Integer[]{line + 1}));
                        } else {
                            // last clip: jump to the end and select its last word
                            WordPosition[] lastWord = new WordPosition[]{new WordPosition(line, clip.words.size() - 1)};
                            navigator.seekTo(navigator.duration);
                            navigator.getCaptionState().setType(CaptionRange.WORD);
                            // ready is cleared so the selection change does not seek back from
                            // the end to the last word's start.
                            navigator.getCaptionState().ready = false;
                            navigator.getCaptionState().setWords(CollectionsKt.mutableListOf(lastWord));
                        }

                        handled = Unit.INSTANCE;
                    }

                    if (handled == null) {
                        // No transcript, so the player jumps to the end of the media instead.
                        navigator.seekTo(navigator.duration);
                    }

                    if (wasPlaying) {
                        navigator.startPlayback();
                    }
                }
                return;
            }
        }
    }
}
