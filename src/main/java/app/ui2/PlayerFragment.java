/*
 * Plays a project's video on a SurfaceView with a caption overlay, a seek bar and play, next and
 * previous controls, and keeps the caption selection in step with the playback position. Two
 * activity-scoped view models feed it: transcript and edit-mode LiveData from ProjectViewModel,
 * and caption visibility from ProjectSettingsViewModel, all observed from onCreateView. While the
 * playing flag is true, progressUpdater polls the SyncedMediaPlayer on the main handler and passes
 * each position to updateProgressUi and updateCaption, which moves the shared Selection; the
 * fragment is that Selection's change listener, and onChanged seeks and redraws the caption. The
 * player is built in onCreateView or onResume, released in onStop and onDestroy, and gets its
 * output surface through the SurfaceHolder callbacks and updateSurface. Most methods read binding
 * and throw if called before onCreateView has set it.
 */
package app.ui2;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewbinding.ViewBindings;

import app.binding.FragmentPlayerBinding;
import app.binding.PlayerControlsBinding;
import app.binding.FragmentTranscriptEditV3Binding;

import app.caption.MediaUtilsKt;
import app.caption.TextUtilsKt;
import app.caption.ViewUtils;

import app.video.DefaultSize;

import app.edit.TableEditorFragment;
import app.edit.TranscriptEditFragment;

import app.media.DecoderTask;
import app.media.PlaybackEvent;
import app.media.PlaybackListener;
import app.media.SyncedMediaPlayer;
import app.media.VideoDecoder;

import app.tasks.SurfaceChangeTask;

import app.talrano.ChangeListener;
import app.talrano.Selection;
import app.talrano.Transcript;
import app.talrano.WordPosition;

import app.ui.EditMode;
import app.ui.ProjectSettingsViewModel;

import analytics.AnalyticsEvent;
import analytics.EditMainAction;
import analytics.GaTrackingKt;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.ProjectSettings;
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;

/**
 * Acts as three listeners at once: SurfaceHolder callback for the video surface, PlaybackListener
 * for progress and end-of-media calls from the player, and ChangeListener for the caption
 * Selection it registers itself on in onCreateView.
 */
public final class PlayerFragment extends Fragment implements SurfaceHolder.Callback, PlaybackListener, ChangeListener {

    /**
     * ProjectViewModel kept in the activity's ViewModelStore, created on first getValue and shared
     * with anything else that reads that store; it supplies the transcript and editMode LiveData.
     */
    public final ViewModelLazy playerViewModel;

    /**
     * ProjectSettingsViewModel from the activity's store, created on first getValue; its settings
     * LiveData decides whether the caption overlay is shown.
     */
    public final ViewModelLazy settingsViewModel;

    /**
     * Holds the caption Selection; the value comes from DefaultStateSupplier on the first
     * getCaptionState call and is cached afterwards.
     */
    public final Lazy captionStateLazy;

    /**
     * Current edit mode, copied from the editMode LiveData by the mode observer. The switches on
     * it treat ordinals 0 and 1 alike and give ordinal 2 its own branch.
     */
    public EditMode mode;
    /**
     * Mirrors whether the caption overlay is visible, so the settings observer touches the view
     * only when the setting actually changes.
     */
    public boolean useCaption;
    /**
     * Written only by setPlayingState. It keeps progressUpdater rescheduling itself, makes
     * pausePlayback act and makes startPlayback return early.
     */
    public boolean playing;

    /**
     * Handler on the main looper: schedules progressUpdater and moves the player's end-of-media
     * callback onto the UI thread.
     */
    public final Handler mainHandler;

    public final Runnable progressUpdater;

    /**
     * Resolved on first read from videoUri and then cached; a read before onCreateView sets
     * videoUri would cache DefaultSize.DEFAULT for good.
     */
    public final Lazy videoSizeLazy;
    /**
     * Null until onCreateView or onResume creates it, and again after onStop or onDestroy releases
     * it, so every caller checks it.
     */
    public SyncedMediaPlayer videoPlayer;
    /**
     * Set in onCreateView; any read before that throws through
     * throwUninitializedPropertyAccessException.
     */
    public FragmentPlayerBinding binding;
    /**
     * Total length in milliseconds and the seek bar's max, set by setDurationUi; updateProgressUi
     * compares progress against it.
     */
    public int duration;
    /**
     * True when progress is above zero; the next control is shown selected while it is false.
     */
    public boolean hasProgress;
    /**
     * Last position in milliseconds shown on the seek bar and the time labels.
     */
    public int progress;
    /**
     * True while progress is below duration; onReachEnd clears it, and the previous control is
     * shown selected while it is false.
     */
    public boolean hasRemaining;
    /**
     * Latest transcript delivered by the transcript LiveData, null before the first delivery; the
     * caption methods do nothing and the duration falls back to the media file while it is null.
     */
    public Transcript captions;
    /**
     * Records whether playback was running when a seek-bar drag began, so the end of the drag
     * restarts only what was running.
     */
    public boolean resumeAfterTouch;
    public Uri videoUri;
    /**
     * Surface taken from the SurfaceHolder, null after surfaceDestroyed; updateSurface hands it to
     * the decoder.
     */
    public Surface surface;

    /**
     * Debug log with tag t, prefixed with the calling thread's name, so main-thread calls can be
     * told apart from calls on player threads.
     */
    public static void log(String str) {
        Log.d("t", "[" + Thread.currentThread().getName() + "] " + str);
    }

    /**
     * Builds only lazies, default fields and the handler; nothing here needs an attached activity,
     * because the view models, caption state and video size resolve later on first use.
     */
    public PlayerFragment() {
        // Layout resource for Fragment's default inflation; onCreateView is overridden and
        // inflates the same ID itself.
        super(2131492950);
        ViewModelLazy playerModelLazy;
        kotlin.reflect.KClass viewModelClass = Reflection.getOrCreateKotlinClass(ProjectViewModel.class);
        Function0 storeOwnerSupplier = new StoreOwnerSupplier(this);
        Function0 creationExtrasSupplier = new CreationExtrasSupplier(this);
        Function0 factorySupplier = new FactorySupplier(this);
        // ViewModelLazy takes the store, factory and extras suppliers in that order, so the
        // factory goes second even though it is built last.
        playerModelLazy = new ViewModelLazy<>(viewModelClass, storeOwnerSupplier, factorySupplier, creationExtrasSupplier);
        this.playerViewModel = playerModelLazy;
        ViewModelLazy settingsModelLazy;
        kotlin.reflect.KClass viewModelClass2 = Reflection.getOrCreateKotlinClass(ProjectSettingsViewModel.class);
        Function0 secondStoreOwnerSupplier = new SecondStoreOwnerSupplier(this);
        Function0 secondCreationExtrasSupplier = new SecondCreationExtrasSupplier(this);
        Function0 secondFactorySupplier = new SecondFactorySupplier(this);
        settingsModelLazy = new ViewModelLazy<>(viewModelClass2, secondStoreOwnerSupplier, secondFactorySupplier, secondCreationExtrasSupplier);
        this.settingsViewModel = settingsModelLazy;
        Function0 stateSupplier = DefaultStateSupplier.INSTANCE;
        this.captionStateLazy = LazyKt.lazy(stateSupplier);
        // A new fragment starts in MAIN mode with captions shown until the observers report
        // otherwise.
        this.mode = EditMode.MAIN;
        this.useCaption = true;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Polls the player while playing. It divides the player time in microseconds by 1000, so
        // 12,345,000 becomes 12,345 ms. It reschedules itself only while playing is true;
        // pausePlayback removes it from the handler, which ends the loop.
        this.progressUpdater = new Runnable() {
            @Override
            public final void run() {
                SyncedMediaPlayer syncedMediaPlayer;
                syncedMediaPlayer = PlayerFragment.this.videoPlayer;
                int position = (int) ((syncedMediaPlayer != null ? syncedMediaPlayer.getPlaybackPositionUs() : 0L) / 1000L);
                PlayerFragment.this.updateProgressUi(position);
                // Captions follow the position only during playback; a poll while paused still
                // refreshes the seek bar and time labels.
                if (PlayerFragment.this.playing) {
                    PlayerFragment.this.updateCaption(position, false);
                }
                // Checked again because updateCaption may call pausePlayback while editing
                // captions; that clears playing, and removeCallbacks cannot cancel a runnable that
                // is already running, so without this check the loop would post itself again.
                if (PlayerFragment.this.playing) {
                    // Polls every 10 ms while editing captions and every 20 ms in other modes; the
                    // finer interval lets updateCaption see a line change sooner.
                    PlayerFragment.this.mainHandler.postDelayed(this, PlayerFragment.this.isEditingCaption() ? 10L : 20L);
                }
            }
        };
        // Reads the video's dimensions with MediaUtilsKt.getVideoSize; if videoUri is null or no
        // size comes back, DefaultSize.DEFAULT is returned, so the lazy never holds null.
        final class VideoSizeSupplier extends Lambda implements Function0 {
            public VideoSizeSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Size videoSize;
                Uri source = PlayerFragment.this.videoUri;
                if (source != null) {
                    PlayerFragment fragment = PlayerFragment.this;
                    FragmentActivity activityRequireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activityRequireActivity, "requireActivity(...)");
                    videoSize = MediaUtilsKt.getVideoSize(activityRequireActivity, source);
                    if (videoSize != null) {
                        return videoSize;
                    }
                }
                videoSize = DefaultSize.DEFAULT;
                return videoSize;
            }
        }

        // LazyKt.lazy with one argument is synchronized, so the size is computed once even if two
        // threads read it.
        this.videoSizeLazy = LazyKt.lazy(new VideoSizeSupplier());
    }

    /**
     * Resolves the caption Selection on the first call; later calls return the same instance.
     */
    public final Selection getCaptionState() {
        return (Selection) captionStateLazy.getValue();
    }

    public final boolean isEditingCaption() {
        return mode == EditMode.EDIT_CAPTION;
    }

    /**
     * Called as the Selection's change listener. When ready is set, a selection change seeks the
     * player to the start time of the current word; when it is clear, the flag is only set back to
     * true, so a selection moved by updateCaption, which clears ready first, does not seek back to
     * where playback already is. In both cases the caption text and style are redrawn.
     */
    @Override
    public final void onChanged() {
        Transcript transcript = captions;
        if (transcript != null) {
            if (getCaptionState().ready) {
                // No seek happens when getStartTimeAt returns null; the caption is still redrawn.
                Number startTimeAt = transcript.getStartTimeAt(getCaptionState().currentPosition());
                if (startTimeAt != null) {
                    seekTo(startTimeAt.longValue());
                }
            } else {
                getCaptionState().ready = true;
            }
            updateCaptionUi();
        }
    }

    @Override
    public final void startProgressUpdates() {
        // Player callback that starts the polling loop; posting to mainHandler runs
        // progressUpdater on the main thread, whatever thread makes this call.
        mainHandler.post(progressUpdater);
    }

    @Override
    public final void onReachEnd() {
        // The player calls this from its own thread; the UI is updated on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Read before pausePlayback, which sets playing to false.
                boolean wasPlaying = PlayerFragment.this.playing;
                PlayerFragment.this.pausePlayback();
                if (!wasPlaying || !PlayerFragment.this.isEditingCaption()) {
                    PlayerFragment.this.hasRemaining = false;
                    FragmentPlayerBinding fragmentPlayerBinding = PlayerFragment.this.binding;
                    if (fragmentPlayerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    fragmentPlayerBinding.controls.prevControls.setSelected(Boolean.TRUE);
                } else {
                    PlayerFragment.this.getCaptionState().setWords(CollectionsKt.mutableListOf(new WordPosition[]{new WordPosition(PlayerFragment.this.getCaptionState().currentPosition().line, 0)}));
                }
            }
        });
    }

    /**
     * Pauses if playing; otherwise starts playback and logs the start, labelled playButton for the
     * control button and tapVideo for any other caller. Pausing is not logged.
     */
    public final void onPlayToggle(boolean isFromButton) {
        if (this.playing) {
            pausePlayback();
            return;
        }
        startPlayback();
        String str = isFromButton ? "playButton" : "tapVideo";
        int iOrdinal = this.mode.ordinal();
        // Ordinals 0 and 1 log a main-edit event and ordinal 2 a caption-edit event; other modes
        // are not logged.
        if (iOrdinal == 0 || iOrdinal == 1) {
            FragmentActivity activityRequireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activityRequireActivity, "requireActivity(...)");
            GaTrackingKt.logEditMain(activityRequireActivity, EditMainAction.play, str);
        } else if (iOrdinal == 2) {
            FragmentActivity activityRequireActivity2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activityRequireActivity2, "requireActivity(...)");
            GaTrackingKt.logEditCaption(activityRequireActivity2, AnalyticsEvent.play, str);
        }
    }

    /**
     * Binds the views by hand, then wires the observers, the player, the listeners and the initial
     * UI. binding must be set before anything else, because every later step and every observer
     * reads it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelLazy viewModelLazy;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(2131492950, container, false);
        // missingId always holds the ID being looked up, so the exception at the end names the first view
        // that is missing.
        int missingId = 2131296394;
        CaptionOverLayer captionOverLayer = (CaptionOverLayer) ViewBindings.findChildViewById(viewInflate, 2131296394);
        if (captionOverLayer != null) {
            missingId = 2131296746;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131296746);
            if (constraintLayout != null) {
                missingId = 2131296800;
                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(viewInflate, 2131296800);
                if (seekBar != null) {
                    missingId = 2131296801;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131296801);
                    if (constraintLayout2 != null) {
                        missingId = 2131296802;
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131296802);
                        if (constraintLayout3 != null) {
                            missingId = 2131296854;
                            SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(viewInflate, 2131296854);
                            if (surfaceView != null) {
                                missingId = 2131296952;
                                View viewFindChildViewById = ViewBindings.findChildViewById(viewInflate, 2131296952);
                                if (viewFindChildViewById != null) {
                                    // The controls include is bound through data binding, which
                                    // gives access to its setters and its nested next and previous
                                    // controls.
                                    PlayerControlsBinding controlsBinding = (PlayerControlsBinding) DataBindingUtil.bind(viewFindChildViewById);
                                    missingId = 2131296954;
                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131296954);
                                    if (constraintLayout4 != null) {
                                        missingId = 2131296955;
                                        View viewFindChildViewById2 = ViewBindings.findChildViewById(viewInflate, 2131296955);
                                        if (viewFindChildViewById2 != null) {
                                            missingId = 2131296958;
                                            View viewFindChildViewById3 = ViewBindings.findChildViewById(viewInflate, 2131296958);
                                            if (viewFindChildViewById3 != null) {
                                                ConstraintLayout constraintLayout5 = (ConstraintLayout) viewInflate;
                                                this.binding = new FragmentPlayerBinding(constraintLayout5, captionOverLayer, constraintLayout, seekBar, surfaceView, controlsBinding, constraintLayout4);
                                                // A new view shows its overlay, as useCaption true says.
                                                this.useCaption = true;
                                                // These observers use the view as lifecycle owner, so
                                                // they end with this view and first deliver once it
                                                // starts, after the player below exists.
                                                LiveData liveData = ((ProjectSettingsViewModel) this.settingsViewModel.getValue()).settings;
                                                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                                                // Shows or removes the caption overlay when the
                                                // settings' useCaption differs from the field; GONE
                                                // also takes the overlay out of layout. Equal values
                                                // are ignored, so a first delivery with captions on
                                                // leaves the view alone.
                                                final class CaptionVisibilityUpdater extends Lambda implements Function1 {
                                                    public CaptionVisibilityUpdater() {
                                                        super(1);
                                                    }

                                                    @Override
                                                    public final Object invoke(Object value) {
                                                        FragmentPlayerBinding fragmentPlayerBinding;
                                                        boolean useCaption = ((ProjectSettings) value).getUseCaption();
                                                        PlayerFragment playerFragment = PlayerFragment.this;
                                                        if (useCaption != playerFragment.useCaption) {
                                                            playerFragment.useCaption = useCaption;
                                                            fragmentPlayerBinding = playerFragment.binding;
                                                            if (fragmentPlayerBinding == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            fragmentPlayerBinding.captionOverlay.setVisibility(useCaption ? View.VISIBLE : View.GONE);
                                                        }
                                                        return Unit.INSTANCE;
                                                    }

                                                }
                                                liveData.observe(viewLifecycleOwner, new ObserverAdapter(new CaptionVisibilityUpdater()));
                                                viewModelLazy = this.playerViewModel;
                                                LiveData liveData2 = ((ProjectViewModel) viewModelLazy.getValue()).transcript;
                                                // Keeps the transcript in captions and, when it is
                                                // non-null, sets the duration from totalDuration and
                                                // makes it the timeline of both the video and audio
                                                // decoders of the current player. A null value
                                                // clears captions but leaves the duration and
                                                // timelines as they were.
                                                final class TranscriptUpdater extends Lambda implements Function1 {
                                                    public TranscriptUpdater() {
                                                        super(1);
                                                    }

                                                    @Override
                                                    public final Object invoke(Object value) {
                                                        Transcript transcript = (Transcript) value;
                                                        PlayerFragment.this.captions = transcript;
                                                        if (transcript != null) {
                                                            // totalDuration is a long narrowed to int
                                                            // milliseconds for the seek bar and labels.
                                                            PlayerFragment.this.setDurationUi((int) transcript.totalDuration);
                                                            SyncedMediaPlayer syncedMediaPlayer = PlayerFragment.this.videoPlayer;
                                                            if (syncedMediaPlayer != null) {
                                                                syncedMediaPlayer.videoPlayer.timeline = transcript;
                                                                syncedMediaPlayer.audioPlayer.timeline = transcript;
                                                            }
                                                        }
                                                        return Unit.INSTANCE;
                                                    }

                                                }
                                                liveData2.observe(viewLifecycleOwner, new ObserverAdapter(new TranscriptUpdater()));
                                                LiveData liveData3 = ((ProjectViewModel) viewModelLazy.getValue()).editMode;
                                                // Pauses, then undoes the old mode's control state
                                                // and applies the new one: leaving ordinal 2
                                                // disables next, entering it enables next. From 2 to
                                                // 0 leaves next disabled, 0 to 2 enabled, and 2 to 2
                                                // disabled then enabled again. mode is assigned last
                                                // so the old value can still be read.
                                                final class ModeUpdater extends Lambda implements Function1 {
                                                    public ModeUpdater() {
                                                        super(1);
                                                    }

                                                    @Override
                                                    public final Object invoke(Object value) {
                                                        EditMode editMode = (EditMode) value;
                                                        // A null mode throws here, before anything is paused
                                                        // or changed.
                                                        Intrinsics.checkNotNull(editMode);
                                                        PlayerFragment.this.pausePlayback();
                                                        EditMode editModeMode = PlayerFragment.this.mode;
                                                        int iOrdinal = editModeMode.ordinal();
                                                        if (iOrdinal == 0 || iOrdinal == 1) {
                                                        } else if (iOrdinal == 2) {
                                                            FragmentPlayerBinding fragmentPlayerBinding = PlayerFragment.this.binding;
                                                            if (fragmentPlayerBinding == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            fragmentPlayerBinding.controls.setNextEnabled(Boolean.FALSE);
                                                        }
                                                        int iOrdinal2 = editMode.ordinal();
                                                        if (iOrdinal2 == 0 || iOrdinal2 == 1) {
                                                        } else if (iOrdinal2 == 2) {
                                                            FragmentPlayerBinding fragmentPlayerBinding2 = PlayerFragment.this.binding;
                                                            if (fragmentPlayerBinding2 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            fragmentPlayerBinding2.controls.setNextEnabled(Boolean.TRUE);
                                                        }
                                                        PlayerFragment.this.mode = editMode;
                                                        return Unit.INSTANCE;
                                                    }

                                                }
                                                liveData3.observe(viewLifecycleOwner, new ObserverAdapter(new ModeUpdater()));
                                                FragmentPlayerBinding fragmentPlayerBinding = this.binding;
                                                if (fragmentPlayerBinding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // Registers for surface callbacks; the decoder
                                                // receives its output surface through them and
                                                // updateSurface.
                                                fragmentPlayerBinding.surfaceView.getHolder().addCallback(this);
                                                // The video URI comes from the fragment arguments
                                                // under this key; requireArguments throws when no
                                                // arguments were set.
                                                String string = requireArguments().getString("com.valnotix.vrew.android.VIDEO_URI");
                                                Uri uri = Uri.parse(string);
                                                this.videoUri = uri;
                                                // A player is created only when none exists, so a
                                                // view re-created while the fragment still holds a
                                                // player reuses that player.
                                                if (uri != null && this.videoPlayer == null) {
                                                    FragmentActivity activityRequireActivity4 = requireActivity();
                                                    Intrinsics.checkNotNullExpressionValue(activityRequireActivity4, "requireActivity(...)");
                                                    this.videoPlayer = new SyncedMediaPlayer(activityRequireActivity4, this, uri);
                                                }
                                                log("videoUri: " + this.videoUri);
                                                FragmentPlayerBinding fragmentPlayerBinding2 = this.binding;
                                                if (fragmentPlayerBinding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // The tap area, next control and previous control
                                                // each get a ClipNavigationClickListener, told apart
                                                // by the second argument 0, 1 and 2.
                                                fragmentPlayerBinding2.tapArea.setOnClickListener(new ClipNavigationClickListener(this, 0));
                                                FragmentPlayerBinding fragmentPlayerBinding3 = this.binding;
                                                if (fragmentPlayerBinding3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                final class PlayClickHandler extends Lambda implements Function1 {
                                                    public PlayClickHandler() {
                                                        super(1);
                                                    }

                                                    @Override
                                                    public final Object invoke(Object value) {
                                                        View it = (View) value;
                                                        PlayerFragment.this.onPlayToggle(true);
                                                        return Unit.INSTANCE;
                                                    }

                                                }
                                                // The play button toggles playback and is logged as
                                                // playButton.
                                                fragmentPlayerBinding3.controls.setListener(new PlayClickHandler());
                                                // The new view starts paused at position 0;
                                                // setPlayingState also brings the transcript edit
                                                // fragment's isSelecting in line with that.
                                                setPlayingState(false);
                                                updateProgressUi(0);
                                                Transcript transcript = this.captions;
                                                long totalDuration;
                                                // A transcript that has already arrived supplies the
                                                // duration; otherwise it is read from the media
                                                // file.
                                                if (transcript != null) {
                                                    totalDuration = transcript.totalDuration;
                                                } else {
                                                    FragmentActivity activityRequireActivity5 = requireActivity();
                                                    Intrinsics.checkNotNullExpressionValue(activityRequireActivity5, "requireActivity(...)");
                                                    Uri uri2 = this.videoUri;
                                                    // videoUri must be non-null here or this check
                                                    // throws.
                                                    Intrinsics.checkNotNull(uri2);
                                                    // Without a transcript the duration is read from the
                                                    // file in microseconds and divided by 1000, giving milliseconds.
                                                    totalDuration = MediaUtilsKt.getDurationMicros(uri2, activityRequireActivity5) / 1000L;
                                                }
                                                setDurationUi((int) totalDuration);
                                                FragmentPlayerBinding fragmentPlayerBinding4 = this.binding;
                                                if (fragmentPlayerBinding4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // Seek bar values are milliseconds, since its max is
                                                // the duration.
                                                fragmentPlayerBinding4.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                    @Override
                                                    public final void onProgressChanged(SeekBar seekBar2, int progress, boolean fromUser) {
                                                        Intrinsics.checkNotNullParameter(seekBar2, "seekBar");
                                                        // Only drags seek; setProgress from updateProgressUi
                                                        // arrives with fromUser false, so polling cannot
                                                        // feed back into a seek.
                                                        if (fromUser) {
                                                            // seekTo pauses first; updateCaption with isFromUser
                                                            // true skips the caption-edit stop and just selects
                                                            // the word under the thumb.
                                                            PlayerFragment.this.seekTo(progress);
                                                            PlayerFragment.this.updateCaption(progress, true);
                                                        }
                                                    }

                                                    @Override
                                                    public final void onStartTrackingTouch(SeekBar seekBar2) {
                                                        Intrinsics.checkNotNullParameter(seekBar2, "seekBar");
                                                        // Playback is paused for the drag and the earlier
                                                        // state remembered; onStopTrackingTouch restarts it
                                                        // only if it was running.
                                                        PlayerFragment.this.resumeAfterTouch = PlayerFragment.this.playing;
                                                        if (PlayerFragment.this.resumeAfterTouch) {
                                                            PlayerFragment.this.pausePlayback();
                                                        }
                                                        // The selection collapses to a single word before
                                                        // dragging, and the drag start is logged per mode in
                                                        // the same way as onPlayToggle.
                                                        PlayerFragment.this.getCaptionState().resetToSingleWord();
                                                        EditMode editMode = PlayerFragment.this.mode;
                                                        int iOrdinal = editMode.ordinal();
                                                        if (iOrdinal == 0 || iOrdinal == 1) {
                                                            FragmentActivity activityRequireActivity6 = PlayerFragment.this.requireActivity();
                                                            Intrinsics.checkNotNullExpressionValue(activityRequireActivity6, "requireActivity(...)");
                                                            GaTrackingKt.logEditMain(activityRequireActivity6, EditMainAction.startTouchProgressBar, null);
                                                        } else if (iOrdinal == 2) {
                                                            FragmentActivity activityRequireActivity7 = PlayerFragment.this.requireActivity();
                                                            Intrinsics.checkNotNullExpressionValue(activityRequireActivity7, "requireActivity(...)");
                                                            GaTrackingKt.logEditCaption(activityRequireActivity7, AnalyticsEvent.startTouchProgressBar, null);
                                                        }
                                                    }

                                                    @Override
                                                    public final void onStopTrackingTouch(SeekBar seekBar2) {
                                                        Intrinsics.checkNotNullParameter(seekBar2, "seekBar");
                                                        if (PlayerFragment.this.resumeAfterTouch) {
                                                            PlayerFragment.this.startPlayback();
                                                        }
                                                    }

                                                });
                                                FragmentPlayerBinding fragmentPlayerBinding5 = this.binding;
                                                if (fragmentPlayerBinding5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                fragmentPlayerBinding5.controls.nextControls.getRoot().setOnClickListener(new ClipNavigationClickListener(this, 1));
                                                FragmentPlayerBinding fragmentPlayerBinding6 = this.binding;
                                                if (fragmentPlayerBinding6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                fragmentPlayerBinding6.controls.prevControls.getRoot().setOnClickListener(new ClipNavigationClickListener(this, 2));
                                                // From here the Selection reports changes to
                                                // onChanged; before this line the fragment receives
                                                // none.
                                                getCaptionState().changeListener = this;
                                                FragmentPlayerBinding fragmentPlayerBinding7 = this.binding;
                                                if (fragmentPlayerBinding7 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // First read of the video size lazy, after videoUri
                                                // is set, so it resolves from the file whenever the
                                                // size can be read.
                                                fragmentPlayerBinding7.captionOverlay.setVideoSize((Size) this.videoSizeLazy.getValue());
                                                FragmentPlayerBinding fragmentPlayerBinding8 = this.binding;
                                                if (fragmentPlayerBinding8 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ConstraintLayout constraintLayout6 = fragmentPlayerBinding8.root;
                                                Intrinsics.checkNotNullExpressionValue(constraintLayout6, "getRoot(...)");
                                                return constraintLayout6;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views was not found.
        String str = "Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId));
        throw new NullPointerException(str);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("t", "onDestroy");
        SyncedMediaPlayer syncedMediaPlayer = this.videoPlayer;
        if (syncedMediaPlayer != null) {
            syncedMediaPlayer.release();
        }
        this.videoPlayer = null;
    }

    @Override
    public final void onPause() {
        // Leaving the foreground stops playback and the polling loop but keeps the player.
        super.onPause();
        pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("t", "onResumt");
        Uri uri = this.videoUri;
        if (uri != null && this.videoPlayer == null && this.videoPlayer == null) {
            FragmentActivity activityRequireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activityRequireActivity, "requireActivity(...)");
            this.videoPlayer = new SyncedMediaPlayer(activityRequireActivity, this, uri);
            // the transcript observer does not deliver again to the new player
            this.videoPlayer.videoPlayer.timeline = this.captions;
            this.videoPlayer.audioPlayer.timeline = this.captions;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("t", "onStop");
        SyncedMediaPlayer syncedMediaPlayer = this.videoPlayer;
        if (syncedMediaPlayer != null) {
            syncedMediaPlayer.release();
        }
        this.videoPlayer = null;
    }

    /**
     * Does nothing when not playing. Otherwise it stops polling, queues a PAUSE event with time
     * argument 0 and switches the UI to stopped.
     */
    public final void pausePlayback() {
        if (this.playing) {
            this.mainHandler.removeCallbacks(this.progressUpdater);
            SyncedMediaPlayer syncedMediaPlayer = this.videoPlayer;
            if (syncedMediaPlayer != null) {
                syncedMediaPlayer.queueEvent(PlaybackEvent.PAUSE, 0L);
            }
            setPlayingState(false);
        }
    }

    /**
     * Needs a player and a stopped state. When the decoder is showing its thumbnail, playback
     * first moves to a start point: word 0 of the current line in caption edit, position 0
     * otherwise. The selection then collapses to a single word before PLAY is queued and the UI
     * switches to playing.
     */
    public final void startPlayback() {
        SyncedMediaPlayer syncedMediaPlayer = this.videoPlayer;
        if (syncedMediaPlayer != null && !this.playing) {
            if (syncedMediaPlayer.videoPlayer.thumbnailShown) {
                if (isEditingCaption()) {
                    getCaptionState().setWords(CollectionsKt.mutableListOf(new WordPosition[]{new WordPosition(getCaptionState().currentPosition().line, 0)}));
                } else {
                    // seekTo's own pausePlayback does nothing here, because playing is still
                    // false.
                    seekTo(0L);
                }
            }
            getCaptionState().resetToSingleWord();
            syncedMediaPlayer.queueEvent(PlaybackEvent.PLAY, 0L);
            setPlayingState(true);
        }
    }

    /**
     * Pauses, queues a SEEK to timeMs, and moves the seek bar and labels there at once without
     * waiting for the player. The log shows seconds, so 12345 ms prints seekTo 12.345.
     */
    public final void seekTo(long timeMs) {
        log("seekTo " + (timeMs / 1000.0d));
        pausePlayback();
        SyncedMediaPlayer syncedMediaPlayer = this.videoPlayer;
        if (syncedMediaPlayer != null) {
            syncedMediaPlayer.queueEvent(PlaybackEvent.SEEK, timeMs);
        }
        // Narrowed to int for the UI; positions are milliseconds.
        int position = (int) timeMs;
        updateProgressUi(position);
        if (this.playing) {
            updateCaption(position, false);
        }
    }

    /**
     * Stores the position and refreshes the two controls, the seek bar and both time labels. With
     * a duration of 60000: at 0 the next control is selected and previous is not; at 30000 neither
     * is; at 60000 or more only previous is selected.
     */
    public final void updateProgressUi(int currentMs) {
        this.progress = currentMs;
        boolean remaining = true;
        this.hasProgress = currentMs > 0;
        FragmentPlayerBinding fragmentPlayerBinding = this.binding;
        if (fragmentPlayerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentPlayerBinding.controls.nextControls.setSelected(Boolean.valueOf(!this.hasProgress));
        if (this.progress >= this.duration) {
            remaining = false;
        }
        this.hasRemaining = remaining;
        FragmentPlayerBinding fragmentPlayerBinding2 = this.binding;
        if (fragmentPlayerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentPlayerBinding2.controls.prevControls.setSelected(Boolean.valueOf(!remaining));
        FragmentPlayerBinding fragmentPlayerBinding3 = this.binding;
        if (fragmentPlayerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // setProgress fires the seek listener with fromUser false, which the listener ignores.
        fragmentPlayerBinding3.seekBar.setProgress(this.progress);
        FragmentPlayerBinding fragmentPlayerBinding4 = this.binding;
        if (fragmentPlayerBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentPlayerBinding4.controls.timeInfo.setTitle(TextUtilsKt.formatDurationMs(this.progress));
        FragmentPlayerBinding fragmentPlayerBinding5 = this.binding;
        if (fragmentPlayerBinding5 != null) {
            fragmentPlayerBinding5.controls.timeText.setText(TextUtilsKt.formatDurationMs(this.progress));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int surfaceWidth, int surfaceHeight) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Lazy videoSizeLazy = this.videoSizeLazy;
        log("surfaceChanged " + surfaceWidth + " x " + surfaceHeight + " video size : " + ((Size) videoSizeLazy.getValue()));
        this.surface = holder.getSurface();
        Size size = (Size) videoSizeLazy.getValue();
        Size size2 = new Size(surfaceWidth, surfaceHeight);
        FragmentPlayerBinding fragmentPlayerBinding = this.binding;
        if (fragmentPlayerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int width = fragmentPlayerBinding.tapArea.getWidth();
        FragmentPlayerBinding fragmentPlayerBinding2 = this.binding;
        if (fragmentPlayerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int height = fragmentPlayerBinding2.tapArea.getHeight();
        float areaWidth = width;
        float areaHeight = height;
        // Width over height of the video, e.g. 1920 x 1080 gives about 1.778.
        float aspectRatio = (float) size.getWidth() / size.getHeight();
        // fit the video into the tap area, keeping its aspect ratio
        if (areaWidth / areaHeight < aspectRatio) {
            // Area narrower than the video: keep the width and derive the height. A 1080 x 1920
            // area with a 1920 x 1080 video gives 1080 / 1.778 = 607.5, so 1080 x 607.
            height = (int) (areaWidth / aspectRatio);
        } else {
            // Otherwise keep the height: a 1920 x 1080 area with a 1080 x 1920 video gives 1080 x
            // 0.5625 = 607.5, so 607 x 1080.
            width = (int) (areaHeight * aspectRatio);
        }
        FragmentPlayerBinding fragmentPlayerBinding3 = this.binding;
        if (fragmentPlayerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams2 = fragmentPlayerBinding3.videoContainer.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams2, "getLayoutParams(...)");
        // MATCH_PARENT stands for the surface's own size; any other value is compared as it is.
        int previewWidth = layoutParams2.width;
        if (previewWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            previewWidth = size2.getWidth();
        }
        int previewHeight = layoutParams2.height;
        if (previewHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            previewHeight = size2.getHeight();
        }
        log("newSize " + width + " x " + height + " previewParams : " + previewWidth + " x " + previewHeight);
        // Sizes already match: give the surface to the decoder and make the container visible
        // again after surfaceCreated hid it.
        if (width == previewWidth && height == previewHeight) {
            updateSurface();
            FragmentPlayerBinding fragmentPlayerBinding4 = this.binding;
            if (fragmentPlayerBinding4 != null) {
                fragmentPlayerBinding4.videoContainer.setAlpha(1.0f);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Sizes differ: new layout params are applied, and the surface stays hidden and unattached
        // until a later surfaceChanged finds the sizes equal.
        Size size3 = new Size(width, height);
        FragmentPlayerBinding fragmentPlayerBinding5 = this.binding;
        if (fragmentPlayerBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams3 = fragmentPlayerBinding5.videoContainer.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams3, "getLayoutParams(...)");
        layoutParams3.width = size3.getWidth();
        layoutParams3.height = size3.getHeight();
        FragmentPlayerBinding fragmentPlayerBinding6 = this.binding;
        if (fragmentPlayerBinding6 != null) {
            fragmentPlayerBinding6.videoContainer.setLayoutParams(layoutParams3);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        log("surfaceCreated " + holder.getSurface());
        FragmentPlayerBinding fragmentPlayerBinding = this.binding;
        if (fragmentPlayerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentPlayerBinding.videoContainer.setAlpha(0.0f);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        log("surfaceDestroyed");
        this.surface = null;
        updateSurface();
    }

    /**
     * Stores the flag and reflects it in the controls and in the transcript edit fragment. When
     * playback starts, a pending update flag on the table editor fragment is dropped. The edit
     * fragment's menu bar is animated over 300 ms only when its isSelecting differs from the new
     * state, and isSelecting is then set to match.
     */
    public final void setPlayingState(boolean playing) {
        TranscriptEditFragment transcriptEditFragment;
        this.playing = playing;
        if (playing) {
            // Both fragments are looked up by container ID in the activity's fragment manager; if
            // another type of fragment sits there, that part is skipped.
            Fragment tableFragment = requireActivity().getSupportFragmentManager().findFragmentById(2131296554);
            TableEditorFragment tableEditorFragment = tableFragment instanceof TableEditorFragment ? (TableEditorFragment) tableFragment : null;
            if (tableEditorFragment != null && tableEditorFragment.pendingUpdate) {
                tableEditorFragment.pendingUpdate = false;
            }
        }
        FragmentPlayerBinding fragmentPlayerBinding = this.binding;
        if (fragmentPlayerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The previous control is enabled exactly while playing.
        fragmentPlayerBinding.controls.setPrevEnabled(Boolean.valueOf(this.playing));
        boolean isPlaying = this.playing;
        Fragment editFragment = requireActivity().getSupportFragmentManager().findFragmentById(2131296553);
        if (editFragment instanceof TranscriptEditFragment) {
            transcriptEditFragment = (TranscriptEditFragment) editFragment;
        } else {
            transcriptEditFragment = null;
        }
        if (transcriptEditFragment != null) {
            if (isPlaying != transcriptEditFragment.isSelecting) {
                // Playing: the bar's bottom constraint is replaced by top-to-parent-bottom, which
                // places it below the parent's bottom edge.
                if (isPlaying) {
                    androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
                    FragmentTranscriptEditV3Binding mBinding = transcriptEditFragment.binding;
                    if (mBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    constraintSet.clone(mBinding.editMenuBarRoot);
                    FragmentTranscriptEditV3Binding mBinding2 = transcriptEditFragment.binding;
                    if (mBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    constraintSet.clear(mBinding2.editMenuBar.getId(), ConstraintSet.BOTTOM);
                    FragmentTranscriptEditV3Binding mBinding3 = transcriptEditFragment.binding;
                    if (mBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    constraintSet.connect(mBinding3.editMenuBar.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    FragmentTranscriptEditV3Binding mBinding4 = transcriptEditFragment.binding;
                    if (mBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ConstraintLayout constraintLayout = mBinding4.editMenuBarRoot;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "editMenuBarRoot");
                    ViewUtils.runLayoutTransition(constraintLayout, constraintSet, 300L);
                } else {
                    // Stopped: the top constraint is replaced by bottom-to-parent-bottom, which
                    // rests the bar on the parent's bottom edge.
                    androidx.constraintlayout.widget.ConstraintSet constraintSet2 = new androidx.constraintlayout.widget.ConstraintSet();
                    FragmentTranscriptEditV3Binding mBinding5 = transcriptEditFragment.binding;
                    if (mBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    constraintSet2.clone(mBinding5.editMenuBarRoot);
                    FragmentTranscriptEditV3Binding mBinding6 = transcriptEditFragment.binding;
                    if (mBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    constraintSet2.clear(mBinding6.editMenuBar.getId(), ConstraintSet.TOP);
                    FragmentTranscriptEditV3Binding mBinding7 = transcriptEditFragment.binding;
                    if (mBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    constraintSet2.connect(mBinding7.editMenuBar.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    FragmentTranscriptEditV3Binding mBinding8 = transcriptEditFragment.binding;
                    if (mBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ConstraintLayout constraintLayout2 = mBinding8.editMenuBarRoot;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "editMenuBarRoot");
                    ViewUtils.runLayoutTransition(constraintLayout2, constraintSet2, 300L);
                }
            }
            transcriptEditFragment.isSelecting = isPlaying;
        }
    }

    /**
     * Stores the duration, writes it formatted into timeInfo's subtitle and titleText, and makes
     * it the seek bar's max, so seek bar values are milliseconds.
     */
    public final void setDurationUi(int durationMs) {
        this.duration = durationMs;
        FragmentPlayerBinding fragmentPlayerBinding = this.binding;
        if (fragmentPlayerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentPlayerBinding.controls.timeInfo.setSubtitle(TextUtilsKt.formatDurationMs(durationMs));
        FragmentPlayerBinding fragmentPlayerBinding2 = this.binding;
        if (fragmentPlayerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentPlayerBinding2.controls.titleText.setText(TextUtilsKt.formatDurationMs(this.duration));
        FragmentPlayerBinding fragmentPlayerBinding3 = this.binding;
        if (fragmentPlayerBinding3 != null) {
            fragmentPlayerBinding3.seekBar.setMax(this.duration);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Shows the caption of the clip at the selection's current line in the transcript's style; the
     * line must be a valid index into clips. Nothing happens without a transcript.
     */
    public final void updateCaptionUi() {
        Transcript transcript = this.captions;
        if (transcript != null) {
            FragmentPlayerBinding fragmentPlayerBinding = this.binding;
            if (fragmentPlayerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String text = transcript.clips.get(getCaptionState().currentPosition().line).caption;
            fragmentPlayerBinding.captionOverlay.setText(text);
            FragmentPlayerBinding fragmentPlayerBinding2 = this.binding;
            if (fragmentPlayerBinding2 != null) {
                CaptionStyle captionStyle = transcript.captionStyle;
                fragmentPlayerBinding2.captionOverlay.setCaptionStyle(captionStyle);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    public final void updateCaption(int position, boolean isFromUser) {
        Transcript transcript = this.captions;
        if (transcript != null) {
            WordPosition playedWord = transcript.findWordPosition(position);
            if (!isFromUser) {
                int line = getCaptionState().currentPosition().line;
                if (isEditingCaption() && playedWord.line > line) {
                    pausePlayback();
                    getCaptionState().setWords(CollectionsKt.mutableListOf(new WordPosition[]{new WordPosition(line, 0)}));
                    return;
                }
            }
            // Same word: the selection is left untouched, so repeated polls within one word change
            // nothing.
            if (!Intrinsics.areEqual(getCaptionState().currentPosition(), playedWord)) {
                getCaptionState().ready = false;
                getCaptionState().setWords(CollectionsKt.mutableListOf(new WordPosition[]{playedWord}));
            }
        }
    }

    /**
     * Hands the current surface to the player and its video decoder. With no player nothing
     * happens, and the surface waits in the field.
     */
    public final void updateSurface() {
        SyncedMediaPlayer syncedMediaPlayer = this.videoPlayer;
        if (syncedMediaPlayer != null) {
            Surface surface = this.surface;
            syncedMediaPlayer.surface = surface;
            VideoDecoder videoDecoder = syncedMediaPlayer.videoPlayer;
            VideoDecoder.log("surface changed " + videoDecoder.outputSurface + " -> " + surface);
            Surface previousSurface = videoDecoder.outputSurface;
            // A decoder that already had a surface gets a SurfaceChangeTask on its codec handler;
            // changed is true when the new surface differs, including when it is null. An
            // exception inside this block is logged and the update goes on.
            if (previousSurface != null) {
                try {
                    boolean changed = !Intrinsics.areEqual(previousSurface, surface);
                    Handler handler = videoDecoder.codecHandler;
                    if (handler != null) {
                        handler.post(new SurfaceChangeTask(1, videoDecoder, changed));
                    }
                } catch (Exception e) {
                    Log.e("D", "error while releasing videoPlayer", e);
                }
            }
            videoDecoder.outputSurface = surface;
            // A non-null surface starts decoder work: a DecoderTask is posted if a codec handler
            // exists; otherwise a new thread named VideoPlayer runs one and is kept in
            // decoderThread.
            if (surface != null) {
                Handler handler2 = videoDecoder.codecHandler;
                if (handler2 != null) {
                    handler2.post(new DecoderTask(videoDecoder, 0));
                } else {
                    Thread thread = new Thread(new DecoderTask(videoDecoder, 2), "VideoPlayer");
                    videoDecoder.decoderThread = thread;
                    thread.start();
                }
            }
        }
    }
}
