/*
 * Exports a project as an MP4 by re-encoding its source. The video track is read segment by
 * segment through the project's word positions, decoded onto a GL texture, optionally overlaid
 * with caption bitmaps, and re-encoded as AVC through an encoder input surface, while audio is
 * decoded and re-encoded as AAC. startExport drives the whole run on the calling thread: it opens
 * the output, calls setupVideo and setupAudio, then blocks in waitForEncoders while codec
 * callbacks on other threads move buffers, and finally releaseAll tears everything down before the
 * file is reported. Encoded samples reach the muxer through writeVideoSample and writeAudioSample,
 * which park them until tryStartMuxer has added the tracks. The public fields are the state shared
 * by these callbacks, and the object's monitor carries the end-of-stream, cancel and error
 * signals.
 */
package app.media;

import app.caption.DecoderHandler;
import app.caption.DurationScanTask;
import app.caption.FileMisc;
import app.caption.MediaUtilsKt;
import app.caption.TextUtilsKt;
import app.caption.ViewUtils;

import app.talrano.Clip;
import app.talrano.MediaStoreWriter;
import app.talrano.Transcript;
import app.talrano.WordPosition;

import analytics.ExportAction;
import analytics.GaTrackingKt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.valnotix.vrew.android.model.CaptionStyle;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VideoExporter {
    public static final int UNSET = 0;
    /**
     * Set when the video encoder emits its end-of-stream buffer, or up front when the source has
     * no video track; read by tryStartMuxer and waitForEncoders.
     */
    public boolean videoEncoderEos;
    public boolean audioEncoderEos;
    /**
     * Until this is true, encoded samples are parked in the pending queues instead of being
     * written to the muxer.
     */
    public boolean muxerStarted;
    /**
     * decodedFrames counts frames sent into the encoder surface and encodedFrames counts video
     * samples written to the muxer; waitForEncoders only logs when the two differ.
     */
    public int decodedFrames;
    public int encodedFrames;
    public MediaExtractor videoExtractor;
    public MediaExtractor audioExtractor;
    /**
     * EGL wrapper around the video encoder's input surface; it is made current only for the
     * duration of each draw.
     */
    public EglCore inputSurface;
    /**
     * Owns the surface the video decoder renders into, plus the quad program and caption bitmap
     * renderer used for overlays.
     */
    public ExternalTextureRenderer textureRenderer;
    public MediaCodec videoDecoder;
    public MediaCodec audioDecoder;
    public MediaCodec videoEncoder;
    public MediaCodec audioEncoder;
    public MediaMuxer muxer;
    public HandlerThread decoderThread;
    public DecoderHandler decoderHandler;
    public int lastProgress;
    /**
     * Checked by the decoder callbacks and by waitForEncoders; a cancelled run calls neither
     * onSuccess nor onFailed.
     */
    public boolean cancelled;
    // Set by a codec's onError; the export then fails.
    public MediaCodec.CodecException codecError;
    /**
     * True when the output writer returned a descriptor and the muxer wrote to it directly; false
     * means the muxer wrote to the temporary file from outputFileRef, which startExport then
     * copies.
     */
    public boolean usesFileDescriptor;
    /**
     * Set once the extractor has run past the last segment and end of stream was queued;
     * onInputBufferAvailable stops reading after that.
     */
    public boolean videoInputDone;
    /**
     * Total length of the video segments already consumed; added to each sample time so kept
     * segments join without gaps.
     */
    public long timeOffset;
    public boolean audioInputDone;
    public long audioTimeOffset;
    public MediaFormat inputVideoFormat;
    public MediaFormat inputAudioFormat;
    public MediaFormat outputVideoFormat;
    public MediaFormat outputAudioFormat;
    /**
     * Encoder output formats handed to muxer.addTrack; tryStartMuxer waits until each one is set
     * or its encoder has already ended.
     */
    public MediaFormat videoTrackFormat;
    public MediaFormat audioTrackFormat;
    public final Context context;
    public final ExportListener listener;
    public final Uri sourceUri;
    public final Transcript project;
    public final boolean withCaptions;
    public Size videoSize;
    /**
     * Caption windows in ascending order; getCaptionAt removes entries from the front as frames
     * pass them, so the list is consumed during the export.
     */
    public ArrayList<TimedCaption> captions;
    public final MediaStoreWriter outputFile;
    /**
     * Temporary output file, used only when the writer gives no file descriptor; computed on first
     * getValue.
     */
    public final Lazy outputFileRef;
    /**
     * Activity used for export logging; it may resolve to null, and every use checks for that.
     */
    public final Lazy activityRef;
    /**
     * When true, the next input request decides whether the extractor must seek to the current
     * segment's start.
     */
    public boolean needSeek;
    public WordPosition currentSegment;
    /**
     * Time of the last frame sent to the encoder; starting at -1 lets the first frame with a
     * non-negative time through, and any later frame at or before it is dropped.
     */
    public long lastPresentationTime;
    /**
     * Audio counterparts of needSeek, currentSegment and lastPresentationTime, initialised the
     * same way as the video ones.
     */
    public boolean audioNeedSeek;
    public WordPosition audioSegment;
    public long lastAudioPresentationTime;
    /**
     * Muxer track indices, -1 until tryStartMuxer adds the matching track.
     */
    public int videoTrackIndex;
    public int audioTrackIndex;
    /**
     * Paired FIFO queues: each index queue is polled together with its BufferInfo queue, so both
     * must be appended in the same order. The decoder-output and encoder-input queues feed
     * transferAudioFrame; the pending pairs hold encoder outputs that are waiting for the muxer to
     * start.
     */
    public final LinkedList<Integer> decoderOutputIndices;
    public final LinkedList<MediaCodec.BufferInfo> decoderOutputInfos;
    public final LinkedList<Integer> encoderInputIndices;
    public final LinkedList<Integer> pendingVideoIndices;
    public final LinkedList<MediaCodec.BufferInfo> pendingVideoInfos;
    public final LinkedList<Integer> pendingAudioIndices;
    public final LinkedList<MediaCodec.BufferInfo> pendingAudioInfos;

    /**
     * Reads the source's video size and, when captions are wanted, builds the caption windows up
     * front; no codec, extractor or muxer is created until startExport.
     */
    public VideoExporter(Context context, ExportListener exportActivity, Uri sourceUri, Transcript project, boolean withCaptions) {
        this.context = context;
        this.listener = exportActivity;
        this.sourceUri = sourceUri;
        this.project = project;
        this.withCaptions = withCaptions;
        this.videoSize = new Size(0, 0);
        this.captions = new ArrayList<>();
        this.outputFile = new MediaStoreWriter(context);
        FileSupplier fileSupplier = new FileSupplier(this);
        // FileSupplier and ActivitySupplier receive this exporter, and their values are computed
        // on first getValue rather than here.
        this.outputFileRef = LazyKt.lazy(fileSupplier);
        ActivitySupplier activitySupplier = new ActivitySupplier(this);
        this.activityRef = LazyKt.lazy(activitySupplier);
        this.needSeek = true;
        this.currentSegment = new WordPosition(0, 0);
        this.lastPresentationTime = -1L;
        this.audioNeedSeek = true;
        this.audioSegment = new WordPosition(0, 0);
        this.lastAudioPresentationTime = -1L;
        this.videoTrackIndex = -1;
        this.audioTrackIndex = -1;
        this.decoderOutputIndices = new LinkedList<>();
        this.decoderOutputInfos = new LinkedList<>();
        this.encoderInputIndices = new LinkedList<>();
        this.pendingVideoIndices = new LinkedList<>();
        this.pendingVideoInfos = new LinkedList<>();
        this.pendingAudioIndices = new LinkedList<>();
        this.pendingAudioInfos = new LinkedList<>();
        // This size drives the encoder size and the resolution fallback in setupVideo; dimensions
        // not divisible by 16 only log a warning.
        this.videoSize = MediaUtilsKt.getVideoSize(context, sourceUri);
        if (this.videoSize.getWidth() % 16 != 0 || this.videoSize.getHeight() % 16 != 0) {
            Log.w("g", "WARNING: width or height not multiple of 16");
        }
        // Each caption spans from its clip's cachedOffset to the next clip's cachedOffset, both
        // scaled by 1000 to compare with decoder presentation times. For clips at 0 and 2500, the
        // last lasting 1500, the windows are 0 to 2,500,000 and 2,500,000 to 4,000,000.
        if (withCaptions) {
            List<Clip> clips = project.clips;
            ArrayList<TimedCaption> collection = new ArrayList<>(clips.size());
            int index = 0;
            for (Clip clip : clips) {
                int nextIndex = index + 1;
                long offset = 1000;
                // A caption lasts until the next clip starts, or to the end of its own clip.
                Clip nextClip = nextIndex < project.clips.size() ? project.clips.get(nextIndex) : null;
                long endMs = nextClip != null ? nextClip.cachedOffset : clip.cachedOffset + clip.totalDuration;
                TimedCaption timedCaption = new TimedCaption(clip.caption, clip.cachedOffset * offset, offset * endMs);
                collection.add(timedCaption);
                index = nextIndex;
            }
            this.captions = new ArrayList<>(collection);
        }
    }

    /**
     * Starts the muxer once, as soon as both tracks are settled. A track counts as settled when
     * its format is set or its encoder has already ended, so a source without audio starts with
     * video alone. It then drains the parked video samples, then the audio ones, in arrival order;
     * the drain relies on each index queue matching its info queue in length. Any call before that
     * point, or after the start, does nothing.
     */
    public static final void tryStartMuxer(VideoExporter exporter) {
        if (!exporter.muxerStarted
                && (exporter.videoEncoderEos || exporter.videoTrackFormat != null)
                && (exporter.audioEncoderEos || exporter.audioTrackFormat != null)) {
            Log.d("g", "muxer: adding video track.");
            MediaFormat videoFormat = exporter.videoTrackFormat;
            if (videoFormat != null) {
                // Tracks can only be added before start(), so both are added in this single pass.
                exporter.videoTrackIndex = exporter.muxer.addTrack(videoFormat);
            }
            Log.d("g", "muxer: adding audio track.");
            MediaFormat audioFormat = exporter.audioTrackFormat;
            if (audioFormat != null) {
                exporter.audioTrackIndex = exporter.muxer.addTrack(audioFormat);
            }
            Log.d("g", "muxer: starting");
            exporter.muxer.start();
            exporter.muxerStarted = true;
            // Parked buffers still belong to their encoder; writeVideoSample now writes and
            // releases each one, since muxerStarted is already true.
            while (true) {
                MediaCodec.BufferInfo info = exporter.pendingVideoInfos.poll();
                if (info == null) {
                    break;
                }
                int index = exporter.pendingVideoIndices.poll();
                exporter.writeVideoSample(index, info);
            }
            while (true) {
                MediaCodec.BufferInfo info = exporter.pendingAudioInfos.poll();
                if (info == null) {
                    return;
                }
                int index = exporter.pendingAudioIndices.poll();
                exporter.writeAudioSample(index, info);
            }
        }
    }

    /**
     * Runs the whole export synchronously and reports through the listener. It calls onFailed when
     * no AVC or AAC encoder exists, when setup or encoding throws, or when the copy fails, and
     * onSuccess with the gallery URI otherwise. A throwable from setup or encoding is rethrown at
     * the end, after cleanup and reporting.
     */
    public static final void startExport(VideoExporter exporter) {
        try {
            MediaStoreWriter outputFile = exporter.outputFile;
            Lazy outputFileRef = exporter.outputFileRef;
            // Both encoders are looked up before any output is opened, so a missing codec fails
            // early with nothing to clean up.
            MediaCodecInfo videoEncoderInfo = CodecFinder.findEncoder("video/avc");
            ExportListener listener = exporter.listener;
            if (videoEncoderInfo == null) {
                Log.e("g", "Unable to find an appropriate codec for video/avc");
                listener.onFailed();
                return;
            }
            Log.d("g", "video found codec: " + videoEncoderInfo.getName());
            MediaCodecInfo audioEncoderInfo = CodecFinder.findEncoder("audio/mp4a-latm");
            if (audioEncoderInfo == null) {
                Log.e("g", "Unable to find an appropriate codec for audio/mp4a-latm");
                listener.onFailed();
                return;
            }
            Log.d("g", "audio found codec: " + audioEncoderInfo.getName());
            Throwable copyError = null;
            Throwable exportError = null;
            boolean success;
            try {
                // A non-null descriptor lets the muxer write straight to the destination;
                // otherwise it writes to the temporary file.
                FileDescriptor fd = outputFile.open();
                MediaMuxer muxer;
                // 0 is MUXER_OUTPUT_MPEG_4
                if (fd != null) {
                    exporter.usesFileDescriptor = true;
                    muxer = new MediaMuxer(fd, 0);
                } else {
                    muxer = new MediaMuxer(((File) outputFileRef.getValue()).toString(), 0);
                }
                exporter.muxer = muxer;
                // setupVideo retries at smaller sizes before giving up; a throw from either setup
                // lands in the catch below with success false.
                exporter.setupVideo(videoEncoderInfo, exporter.videoSize);
                exporter.setupAudio(audioEncoderInfo);
                // Blocks this thread until both encoders reach end of stream or the export is
                // cancelled; a codec's error is thrown.
                exporter.waitForEncoders();
                // A cancelled run counts as unsuccessful, so its partial output is discarded
                // below.
                success = !exporter.cancelled;
            } catch (Throwable e) {
                Log.d("g", "[ERROR] throwable in startExport()");
                e.printStackTrace();
                exportError = e;
                success = false;
            } finally {
                // Runs on every path. Stopping the muxer here finishes the MP4 before the copy
                // below reads the temporary file; a muxer that could not finish it fails the
                // export.
                if (!exporter.releaseAll()) {
                    success = false;
                }
            }

            Lazy activityRef = exporter.activityRef;
            if (success) {
                // The writer is closed with false after a complete write and with true on each
                // failure path.
                if (exporter.usesFileDescriptor) {
                    outputFile.close(false);
                } else {
                    // The muxer wrote to a temporary file; copy it to the destination.
                    FileDescriptor fd = outputFile.open();
                    try {
                        FileOutputStream output = new FileOutputStream(fd);
                        FileInputStream input = new FileInputStream((File) outputFileRef.getValue());
                        // Copies in 8 KB chunks until read returns a non-positive count, which
                        // ends the loop at end of file.
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int readCount = input.read(buffer);
                            if (readCount <= 0) {
                                break;
                            }
                            output.write(buffer, 0, readCount);
                        }
                        output.close();
                        input.close();
                        outputFile.close(false);
                    } catch (Exception e) {
                        copyError = e;
                        Activity activity = (Activity) activityRef.getValue();
                        if (activity != null) {
                            GaTrackingKt.logExport(activity, ExportAction.saveVideoFailError, copyError.toString());
                        }
                        copyError.printStackTrace();
                        outputFile.close(true);
                    }
                    // A failed copy reports failure and rethrows, so neither the success report
                    // nor the gallery scan runs.
                    if (copyError != null) {
                        listener.onFailed();
                        throw copyError;
                    }
                    FileMisc.deleteFile((File) outputFileRef.getValue());
                }
                // When the writer published a gallery entry, DurationScanTask is posted to the
                // main thread along with the handler; onSuccess still runs, with a null URI, when
                // there is no entry.
                Uri uri = outputFile.uriInGallery;
                if (uri != null) {
                    Context context = exporter.context;
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new DurationScanTask(uri, context, mainHandler));
                }
                listener.onSuccess(uri);
            } else {
                if (exporter.usesFileDescriptor) {
                    outputFile.close(true);
                } else {
                    FileMisc.deleteFile((File) outputFileRef.getValue());
                }
                // Only real failures are logged with device, SDK, duration and input formats and
                // reported to the listener; a cancellation is logged as such and the listener is
                // not called.
                if (!exporter.cancelled) {
                    String extra = "v0.2.3, " + TextUtilsKt.getDeviceName() + ", " + TextUtilsKt.getSdkInfo()
                            + ", duration: " + exporter.project.totalDuration + "ms, "
                            + exporter.inputVideoFormat + ", " + exporter.inputAudioFormat;
                    Activity activity = (Activity) activityRef.getValue();
                    if (activity != null) {
                        GaTrackingKt.logExport(activity, ExportAction.exportSessionFailData, extra);
                    }
                    listener.onFailed();
                } else {
                    Activity activity = (Activity) activityRef.getValue();
                    if (activity != null) {
                        GaTrackingKt.logExport(activity, ExportAction.exportCancelled, null);
                    }
                    Log.d("g", "export cancelled!");
                }
            }
            // Cleanup and reporting are done, so the setup or encoding error now propagates to the
            // caller; ExportTask stores it in its error field.
            if (exportError != null) {
                throw exportError;
            }
        } catch (Throwable throwable) {
            // Checked exceptions from the copy or the codecs leave through sneakyThrow unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Moves at most one decoded audio buffer into one free encoder input per call, and only when
     * both queues are non-empty. The bytes between info.offset and offset + size are copied to the
     * start of the encoder buffer, which must hold at least info.size bytes. The decoder's
     * timestamp and flags, end of stream included, pass through unchanged.
     */
    public static final void transferAudioFrame(VideoExporter exporter) {
        LinkedList<Integer> encoderInputIndices = exporter.encoderInputIndices;
        if (encoderInputIndices.size() != 0) {
            LinkedList<Integer> decoderOutputIndices = exporter.decoderOutputIndices;
            if (decoderOutputIndices.size() != 0) {
                int decoderIndex = decoderOutputIndices.poll();
                int encoderIndex = encoderInputIndices.poll();
                // The info is polled in step with the decoder index, keeping the two queues
                // aligned.
                MediaCodec.BufferInfo info = exporter.decoderOutputInfos.poll();
                exporter.logTimestamp(false, "encoder", info.presentationTimeUs, null);
                ByteBuffer decoderOutputBuffer = exporter.audioDecoder.getOutputBuffer(decoderIndex);
                // The duplicate shares the bytes but has its own position and limit, so narrowing
                // it leaves the decoder's buffer untouched.
                ByteBuffer buffer = decoderOutputBuffer.duplicate();
                ((Buffer) buffer).position(info.offset);
                ((Buffer) buffer).limit(info.offset + info.size);
                ByteBuffer encoderInputBuffer = exporter.audioEncoder.getInputBuffer(encoderIndex);
                ((Buffer) encoderInputBuffer).position(0);
                encoderInputBuffer.put(buffer);
                exporter.audioEncoder.queueInputBuffer(encoderIndex, 0, info.size, info.presentationTimeUs, info.flags);
                // The decoder buffer is released only after its bytes have been copied into the
                // encoder.
                exporter.audioDecoder.releaseOutputBuffer(decoderIndex, false);
                if ((info.flags & 4) != 0) {
                    Log.d("g", "audio decoder: EOS");
                }
            }
        }
    }

    /**
     * Ends waitForEncoders: a codec that reported an error never reaches end of stream.
     */
    public final synchronized void onCodecError(MediaCodec.CodecException exception) {
        this.codecError = exception;
        notifyAll();
    }

    /**
     * Waits on this object's monitor. writeAudioSample and writeVideoSample call notifyAll when
     * they set their EOS flags, and the loop re-checks after every wake-up. A codec's error is
     * thrown, so the export fails.
     */
    public final void waitForEncoders() {
        boolean wasCancelled;
        synchronized (this) {
            while (true) {
                wasCancelled = this.cancelled;
                // Exits on cancel, on a recorded codec error, or when both encoders have ended; a
                // source missing a track has that flag preset, so only the other track is awaited.
                if (wasCancelled || this.codecError != null || (this.videoEncoderEos && this.audioEncoderEos)) {
                    break;
                }
                try {
                    // An interruption is ignored; the loop simply checks its three exit conditions
                    // again.
                    TextUtilsKt.waitInterruptibly(this);
                } catch (InterruptedException e) {
                }
            }
        }
        // A cancelled run returns quietly, even if an error was also recorded.
        if (wasCancelled) {
            return;
        }
        if (this.codecError != null) {
            throw this.codecError;
        }
        // Mismatched counts and leftover decoder outputs are only logged; they do not fail the
        // export.
        if (this.decodedFrames != this.encodedFrames) {
            Log.d("g", "assertEquals: encoded and decoded video frame counts should match");
        }
        if (!this.decoderOutputIndices.isEmpty()) {
            Log.d("g", "assertEquals: no frame should be pending");
        }
    }

    /**
     * Opens a second extractor on the same URI for the audio track and builds an AAC encoder
     * matching the source's sample rate, channels, bitrate, profile and maximum input size. It
     * falls back to 44100, 2, 400000, 5 and 1048576 for any key the source format cannot supply as
     * an integer. Without an audio track it marks the audio encoder ended, so the muxer and
     * waitForEncoders proceed with video only.
     */
    public final void setupAudio(MediaCodecInfo audioEncoderInfo) {
        try {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(this.context, this.sourceUri, null);
            this.audioExtractor = extractor;
            // selectTrackByMimePrefix returns -1 when no track's MIME starts with the prefix.
            int trackIndex = MediaUtilsKt.selectTrackByMimePrefix(extractor, "audio/");
            if (trackIndex == -1) {
                Log.d("g", "missing audio track in src video");
                this.audioEncoderEos = true;
                return;
            }
            MediaFormat inputFormat = this.audioExtractor.getTrackFormat(trackIndex);
            this.inputAudioFormat = inputFormat;
            Log.d("g", "input audio format: " + inputFormat);

            int sampleRate;
            try {
                sampleRate = inputFormat.getInteger("sample-rate");
            } catch (Throwable e) {
                e.printStackTrace();
                sampleRate = 44100;
            }
            int channelCount;
            try {
                channelCount = inputFormat.getInteger("channel-count");
            } catch (Throwable e) {
                e.printStackTrace();
                channelCount = 2;
            }
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);

            int bitrate;
            try {
                bitrate = inputFormat.getInteger("bitrate");
            } catch (Throwable e) {
                e.printStackTrace();
                bitrate = 400000;
            }
            format.setInteger("bitrate", bitrate);

            int aacProfile;
            try {
                aacProfile = inputFormat.getInteger("aac-profile");
            } catch (Throwable e) {
                e.printStackTrace();
                aacProfile = 5;
            }
            format.setInteger("aac-profile", aacProfile);

            int maxInputSize;
            try {
                maxInputSize = inputFormat.getInteger("max-input-size");
            } catch (Throwable e) {
                e.printStackTrace();
                maxInputSize = 1048576;
            }
            format.setInteger("max-input-size", maxInputSize);
            Log.d("g", "output audio format: " + format);
            // The callback is set before configure, so the encoder runs in asynchronous mode; flag
            // 1 configures it as an encoder.
            MediaCodec encoder = MediaCodec.createByCodecName(audioEncoderInfo.getName());
            encoder.setCallback(new AudioEncoderCallback(this));
            encoder.configure(format, null, null, 1);
            encoder.start();
            this.audioEncoder = encoder;
            String mime = inputFormat.getString("mime");
            // The decoder is picked by the source MIME and configured with the source format
            // unchanged and no output surface, so its decoded output stays in buffers for
            // transferAudioFrame to copy.
            MediaCodec decoder = MediaCodec.createDecoderByType(mime);
            decoder.setCallback(new AudioDecoderCallback(this));
            decoder.configure(inputFormat, null, null, 0);
            decoder.start();
            this.audioDecoder = decoder;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Creates the video decoder on a new HandlerThread whose looper backs the DecoderHandler.
     * configureAndWait receives the MIME and the callback, and the codec it leaves in
     * decoderHandler.codec is then configured with the given surface and started. That surface is
     * the texture renderer's input, so decoded frames land in the GL texture.
     */
    public final MediaCodec createVideoDecoder(MediaFormat inputFormat, Surface surface) {
        this.decoderThread = new HandlerThread("VideoDecoderThread");
        this.decoderThread.start();
        HandlerThread decoderHandlerThread = this.decoderThread;
        Looper looper = decoderHandlerThread.getLooper();
        this.decoderHandler = new DecoderHandler(looper);
        MediaCodec.Callback callback = new MediaCodec.Callback() {
            @Override
            public final void onError(MediaCodec codec, MediaCodec.CodecException exception) {
                Log.e("g", "video decoder error", exception);
                // Records the error and wakes waitForEncoders, which rethrows it on the export
                // thread.
                VideoExporter.this.onCodecError(exception);
            }

            @Override
            public final void onInputBufferAvailable(MediaCodec codec, int index) {
                VideoExporter exporter = VideoExporter.this;
                if (exporter.cancelled) {
                    return;
                }
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                while (!exporter.videoInputDone) {
                    WordPosition segment = exporter.currentSegment;
                    Transcript project = exporter.project;
                    // Bounds are read each pass because currentSegment changes whenever the loop
                    // advances.
                    long startTime = project.getWordAt(segment).startMillis;
                    long endTime = project.getWordAt(exporter.currentSegment).endMillis;
                    if (exporter.needSeek) {
                        WordPosition previous = project.previousPosition(exporter.currentSegment);
                        Long previousEnd;
                        if (previous != null) {
                            previousEnd = project.getWordAt(previous).endMillis;
                        } else {
                            previousEnd = null;
                        }
                        // Seek only when this segment does not continue the previous one.
                        if (previousEnd == null || previousEnd.longValue() != startTime) {
                            Log.d("g", "video extractor: set startTime " + startTime);
                            // Mode 0 seeks to the sync sample at or before startTime.
                            exporter.videoExtractor.seekTo(startTime, 0);
                        }
                        exporter.needSeek = false;
                    }
                    int sampleSize = exporter.videoExtractor.readSampleData(inputBuffer, 0);
                    long sampleTime = exporter.videoExtractor.getSampleTime();
                    if (sampleSize >= 0) {
                        int comparison = sampleTime < startTime ? -1 : sampleTime == startTime ? 0 : 1;
                    }
                    Long expectedEnd = endTime;
                    exporter.videoExtractor.getSampleFlags();
                    exporter.logTimestamp(true, "extractor", sampleTime, expectedEnd);
                    // A failed read (negative size) or a sample at or past the segment end both
                    // close the current segment.
                    if (sampleSize >= 0 && sampleTime < endTime) {
                        long adjustedTimeUs = exporter.timeOffset + sampleTime - startTime;
                        codec.queueInputBuffer(index, 0, sampleSize, adjustedTimeUs, exporter.videoExtractor.getSampleFlags());
                        // The extractor advances only after the sample is queued; the break ends
                        // the loop now that this buffer is used.
                        exporter.videoExtractor.advance();
                        break;
                    }
                    exporter.needSeek = true;
                    WordPosition next = project.nextPosition(exporter.currentSegment);
                    boolean advanced = false;
                    if (next != null) {
                        exporter.currentSegment = next;
                        // The finished segment's length is added so that later samples continue
                        // right after it.
                        exporter.timeOffset = endTime - startTime + exporter.timeOffset;
                        advanced = true;
                    }
                    if (!advanced) {
                        Log.d("g", "video extractor: EOS");
                        // Flag 4 is end of stream, carried by an empty buffer at time 0.
                        codec.queueInputBuffer(index, 0, 0, 0L, 4);
                        exporter.videoInputDone = true;
                        break;
                    }
                }
            }

            @Override
            public final void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                VideoExporter exporter = VideoExporter.this;
                if (exporter.cancelled) {
                    return;
                }
                int flags = info.flags;
                if ((flags & 2) != 0) {
                    Log.d("g", "video decoder: codec config buffer");
                    codec.releaseOutputBuffer(index, false);
                    return;
                }
                if ((flags & 4) != 0) {
                    Log.d("g", "video decoder: EOS");
                    codec.releaseOutputBuffer(index, false);
                    MediaCodec encoder = exporter.videoEncoder;
                    if (encoder != null) {
                        encoder.signalEndOfInputStream();
                    }
                    return;
                }
                long presentationTimeUs = info.presentationTimeUs;
                boolean alreadyRendered = presentationTimeUs <= exporter.lastPresentationTime;
                exporter.logTimestamp(true, "decoder", presentationTimeUs, null);
                boolean shouldRender = info.size != 0 && !alreadyRendered;
                // True renders the buffer to the decoder's output surface, the renderer's texture;
                // false just returns it to the codec.
                codec.releaseOutputBuffer(index, shouldRender);
                if (shouldRender) {
                    exporter.lastPresentationTime = info.presentationTimeUs;
                    EglCore surface = exporter.inputSurface;
                    if (surface != null) {
                        // The encoder surface's EGL context is made current here for the draw and
                        // released at the end, so the context is never left bound to this thread
                        // between frames.
                        surface.makeCurrent();
                    }
                    ExternalTextureRenderer renderer = exporter.textureRenderer;
                    if (renderer != null) {
                        renderer.awaitFrame();
                    }
                    ExternalTextureRenderer renderer1 = exporter.textureRenderer;
                    if (renderer1 != null) {
                        renderer1.drawFrame();
                    }
                    // The caption quad is drawn after the video frame in the same pass, so it
                    // lands on top before the buffers swap.
                    if (exporter.withCaptions) {
                        String caption = exporter.getCaptionAt(info.presentationTimeUs);
                        if (caption != null) {
                            ExternalTextureRenderer outputSurface = exporter.textureRenderer;
                            if (outputSurface != null) {
                                CaptionStyle captionStyle = exporter.project.captionStyle;
                                GlQuadRenderer program = outputSurface.quadRenderer;
                                if (program != null) {
                                    CaptionBitmapRenderer captionRenderer = outputSurface.overlayRenderer;
                                    Bitmap bitmap;
                                    if (captionRenderer != null) {
                                        // A bitmap is rendered for each frame that has a caption;
                                        // when there is no bitmap, the texture keeps its previous
                                        // contents.
                                        bitmap = captionRenderer.render(caption, captionStyle);
                                    } else {
                                        bitmap = null;
                                    }
                                    // The overlay uses the renderer's transform as its MVP matrix,
                                    // the same one the video frame was drawn with.
                                    float[] mvpMatrix = outputSurface.transformMatrix;
                                    GLES20.glUseProgram(program.program);
                                    GLES20.glUniformMatrix4fv(program.mvpHandle, 1, false, mvpMatrix, 0);
                                    // GL_TEXTURE0, GL_TEXTURE_2D
                                    GLES20.glActiveTexture(33984);
                                    GLES20.glBindTexture(3553, program.textureIds[0]);
                                    if (bitmap != null) {
                                        // GL_UNPACK_ALIGNMENT
                                        GLES20.glPixelStorei(3317, 1);
                                        GLUtils.texImage2D(3553, 0, bitmap, 0);
                                    }
                                    // Interleaved vertices: 3 position floats, then 2 texture floats (stride 20 bytes).
                                    FloatBuffer vertices = program.vertexBuffer;
                                    ((Buffer) vertices).position(0);
                                    // 5126 is GL_FLOAT; positions are read from float 0 of each
                                    // 20-byte vertex.
                                    GLES20.glVertexAttribPointer(program.vertexPositionHandle, 3, 5126, false, 20, program.vertexBuffer);
                                    GlQuadRenderer.checkGlError("glVertexAttribPointer maPosition");
                                    GLES20.glEnableVertexAttribArray(program.vertexPositionHandle);
                                    GlQuadRenderer.checkGlError("glEnableVertexAttribArray maPositionHandle");
                                    ((Buffer) vertices).position(3);
                                    GLES20.glVertexAttribPointer(program.uvsHandle, 2, 5126, false, 20, program.vertexBuffer);
                                    GlQuadRenderer.checkGlError("glVertexAttribPointer maTextureHandle");
                                    GLES20.glEnableVertexAttribArray(program.uvsHandle);
                                    GlQuadRenderer.checkGlError("glEnableVertexAttribArray maTextureHandle");
                                    // GL_TRIANGLE_STRIP
                                    GLES20.glDrawArrays(5, 0, 4);
                                }
                            }
                        }
                    }
                    EglCore surface1 = exporter.inputSurface;
                    if (surface1 != null) {
                        // EGL takes nanoseconds: a frame at 33,366 µs is stamped 33,366,000 ns,
                        // which becomes the encoded frame's time.
                        long presentationTimeNs = info.presentationTimeUs * 1000;
                        EGLExt.eglPresentationTimeANDROID(surface1.eglDisplay, surface1.eglSurface, presentationTimeNs);
                    }
                    EglCore surface2 = exporter.inputSurface;
                    if (surface2 != null) {
                        // Swapping submits the drawn frame to the encoder's input surface.
                        EGL14.eglSwapBuffers(surface2.eglDisplay, surface2.eglSurface);
                    }
                    EglCore surface3 = exporter.inputSurface;
                    if (surface3 != null) {
                        surface3.unmakeCurrent();
                    }
                    // Counts only frames actually submitted, not dropped or config buffers.
                    exporter.decodedFrames++;
                }
            }

            @Override
            public final void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                // The codec's current output format is stored and logged; the format argument is
                // not used.
                MediaFormat outputFormat = codec.getOutputFormat();
                VideoExporter exporter = VideoExporter.this;
                exporter.outputVideoFormat = outputFormat;
                Log.d("g", "video decoder: output format changed: " + exporter.outputVideoFormat);
            }
        };
        DecoderHandler handler = this.decoderHandler;
        handler.configureAndWait(inputFormat.getString("mime"), callback);
        MediaCodec codec = this.decoderHandler.codec;
        // No crypto and flag 0, so the codec is configured as a decoder rendering into the
        // surface.
        codec.configure(inputFormat, surface, null, 0);
        codec.start();
        return codec;
    }

    @Override
    public final void finalize() {
        // Only logs; nothing is released here.
        Log.d("g", "finalize!");
    }

    /**
     * Opens a video extractor and tries to build the encode chain at the source size. After each
     * failure it tears down the partly built chain and retries at the next smaller standard
     * height, and it rethrows the last failure when none remain. Without a video track it marks
     * the video encoder ended and returns.
     */
    public final void setupVideo(MediaCodecInfo videoEncoderInfo, Size videoSize) {
        try {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(this.context, this.sourceUri, null);
            this.videoExtractor = extractor;
            int trackIndex = MediaUtilsKt.selectTrackByMimePrefix(extractor, "video/");
            if (trackIndex == -1) {
                Log.d("g", "missing video track in src video");
                this.videoEncoderEos = true;
                return;
            }
            MediaFormat inputVideoFormat = this.videoExtractor.getTrackFormat(trackIndex);
            this.inputVideoFormat = inputVideoFormat;
            Log.d("g", "input video format: " + inputVideoFormat);
            // Smaller resolutions to fall back to when the encoder cannot be set up.
            List<Integer> candidates = Arrays.asList(1080, 720, 480);
            ArrayList<Integer> smaller = new ArrayList<>();
            for (Integer candidate : candidates) {
                // Only heights strictly below getMinSide(videoSize) are kept, in descending order;
                // with a min side of 1080 the retries are 720, then 480.
                if (candidate < ViewUtils.getMinSide(videoSize)) {
                    smaller.add(candidate);
                }
            }
            ArrayList<Integer> resolutions = new ArrayList<>(smaller);
            Throwable throwable = this.createVideoTools(videoEncoderInfo, videoSize, inputVideoFormat);
            while (throwable != null) {
                Log.d("g", "[ERROR] throwable in createVideoTools()");
                throwable.printStackTrace();
                Log.d("g", "releasing video tools");
                Throwable secondaryThrowable;
                // The same per-resource teardown as releaseAll, limited to the video chain;
                // release errors are logged, not thrown, so the retry still happens.
                try {
                    MediaCodec decoder = this.videoDecoder;
                    if (decoder != null) {
                        decoder.stop();
                    }
                    MediaCodec decoder1 = this.videoDecoder;
                    if (decoder1 != null) {
                        decoder1.release();
                    }
                    this.videoDecoder = null;
                    secondaryThrowable = null;
                } catch (Exception e) {
                    secondaryThrowable = e;
                    Log.e("g", "error while releasing videoDecoder", secondaryThrowable);
                }
                try {
                    ExternalTextureRenderer renderer = this.textureRenderer;
                    if (renderer != null) {
                        renderer.release();
                    }
                    this.textureRenderer = null;
                } catch (Exception e) {
                    Log.e("g", "error while releasing outputSurface", e);
                    if (secondaryThrowable == null) {
                        secondaryThrowable = e;
                    }
                }
                try {
                    EglCore surface = this.inputSurface;
                    if (surface != null) {
                        surface.release(true);
                    }
                    this.inputSurface = null;
                } catch (Exception e) {
                    Log.e("g", "error while releasing inputSurface", e);
                    if (secondaryThrowable == null) {
                        secondaryThrowable = e;
                    }
                }
                try {
                    MediaCodec encoder = this.videoEncoder;
                    if (encoder != null) {
                        encoder.stop();
                    }
                    MediaCodec encoder1 = this.videoEncoder;
                    if (encoder1 != null) {
                        encoder1.release();
                    }
                    this.videoEncoder = null;
                } catch (Exception e) {
                    Log.e("g", "error while releasing videoEncoder", e);
                    if (secondaryThrowable == null) {
                        secondaryThrowable = e;
                    }
                }
                // The decoder thread is quit too; createVideoDecoder starts a new one on the next
                // attempt.
                HandlerThread thread = this.decoderThread;
                if (thread != null) {
                    thread.quitSafely();
                }
                this.decoderThread = null;
                if (secondaryThrowable != null) {
                    Log.d("g", "[ERROR] throwable in releaseVideoTools()");
                    secondaryThrowable.printStackTrace();
                }
                Integer nextResolution = resolutions.isEmpty() ? null : resolutions.remove(0);
                if (nextResolution == null) {
                    break;
                }
                int targetResolution = nextResolution;
                Size targetSize;
                // The shorter side becomes the target and the longer side scales by the aspect
                // ratio, rounded up. A 1920x1080 source at 720 gives 1280x720, and a 1080x1920
                // source at 480 gives 480x854, since 480 × 1920 / 1080 = 853.33 rounds up to 854.
                if (ViewUtils.getMinSide(videoSize) <= targetResolution) {
                    targetSize = videoSize;
                } else if (videoSize.getHeight() > videoSize.getWidth()) {
                    targetSize = new Size(targetResolution,
                            (int) (float) Math.ceil((float) targetResolution * videoSize.getHeight() / videoSize.getWidth()));
                } else {
                    targetSize = new Size((int) (float) Math.ceil((float) targetResolution * videoSize.getWidth() / videoSize.getHeight()),
                            targetResolution);
                }
                throwable = this.createVideoTools(videoEncoderInfo, targetSize, inputVideoFormat);
            }
            // When every fallback fails, the last attempt's error leaves through sneakyThrow.
            if (throwable != null) {
                throw throwable;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the AVC encoder, its EGL input surface, the texture renderer and the decoder for one
     * output size, storing each in its field as soon as it exists. Any throwable is returned
     * rather than thrown, leaving the partly set fields for setupVideo to release; null means
     * success.
     */
    public final Throwable createVideoTools(MediaCodecInfo videoEncoderInfo, Size size, MediaFormat inputVideoFormat) {
        Throwable error;
        try {
            Log.d("g", "createVideoTools with size " + size);
            Range<Integer> bitrateRange = videoEncoderInfo.getCapabilitiesForType("video/avc").getVideoCapabilities().getBitrateRange();
            int desiredBitRate;
            // Standard heights get fixed bitrates, and any other height uses width × 4.8 × height:
            // 1280x544 gives 3,342,336. The result is then clamped to the encoder's supported
            // range.
            switch (size.getHeight()) {
                case 240:
                    desiredBitRate = 384000;
                    break;
                case 360:
                    desiredBitRate = 1000000;
                    break;
                case 480:
                    desiredBitRate = 2000000;
                    break;
                case 720:
                    desiredBitRate = 4000000;
                    break;
                case 1080:
                    desiredBitRate = 10000000;
                    break;
                default:
                    desiredBitRate = (int) (size.getWidth() * 4.8 * size.getHeight());
            }
            Integer clampedBitRate = bitrateRange.clamp(desiredBitRate);
            Log.d("g", "bitrateRange: " + bitrateRange + ", calculated: " + desiredBitRate + ", final: " + clampedBitRate);
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", size.getWidth(), size.getHeight());
            // COLOR_FormatSurface
            format.setInteger("color-format", 2130708361);
            // The source bitrate wins over the computed one when present.
            int bitrate = clampedBitRate;
            // The source value is used as read, without the clamp applied above.
            try {
                bitrate = inputVideoFormat.getInteger("bitrate");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            format.setInteger("bitrate", bitrate);

            int frameRate;
            try {
                frameRate = inputVideoFormat.getInteger("frame-rate");
            } catch (Throwable e) {
                e.printStackTrace();
                // A missing frame rate or key-frame interval falls back to 30 or 2.
                frameRate = 30;
            }
            format.setInteger("frame-rate", frameRate);

            int iFrameInterval;
            try {
                iFrameInterval = inputVideoFormat.getInteger("i-frame-interval");
            } catch (Throwable e) {
                e.printStackTrace();
                iFrameInterval = 2;
            }
            format.setInteger("i-frame-interval", iFrameInterval);
            Log.d("g", "output video format: " + format);
            AtomicReference<Surface> inputSurfaceReference = new AtomicReference<>();
            MediaCodec encoder = MediaCodec.createByCodecName(videoEncoderInfo.getName());
            encoder.setCallback(new VideoEncoderCallback(this));
            error = null;
            // Flag 1 configures an encoder; the input surface has to be created after configure
            // and before start.
            encoder.configure(format, null, null, 1);
            inputSurfaceReference.set(encoder.createInputSurface());
            encoder.start();
            this.videoEncoder = encoder;
            // The EGL wrapper is made current while the renderer is built, so the renderer is set
            // up with this context bound.
            this.inputSurface = new EglCore(inputSurfaceReference.get());
            this.inputSurface.makeCurrent();
            this.textureRenderer = new ExternalTextureRenderer(this.context, size, true);
            Surface decoderSurface = this.textureRenderer.surface;
            // The decoder renders into the renderer's surface, which links decoded frames to the
            // GL drawing in onOutputBufferAvailable.
            this.videoDecoder = this.createVideoDecoder(inputVideoFormat, decoderSurface);
            EglCore surface = this.inputSurface;
            // Unbinding here lets the decoder callback thread bind the context for each frame; an
            // EGL context can be current on only one thread at a time.
            surface.unmakeCurrent();
        } catch (Throwable e) {
            error = e;
        }
        return error;
    }

    /**
     * Returns the text whose window contains the timestamp, or null in a gap or past the last
     * caption. Captions ending at or before the timestamp are removed for good, so timestamps must
     * not go backwards. With windows 0 to 2,500,000 and 2,500,000 to 4,000,000, asking for
     * 3,000,000 drops the first and returns the second's text.
     */
    public final String getCaptionAt(long timeStampInUs) {
        TimedCaption first = this.captions.isEmpty() ? null : this.captions.get(0);
        if (first != null) {
            if (timeStampInUs >= first.endUs) {
                ArrayList<TimedCaption> list = this.captions;
                if (list.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                list.remove(0);
                return getCaptionAt(timeStampInUs);
            }
            if (timeStampInUs >= first.startUs) {
                return first.text;
            }
        }
        return null;
    }

    // Has no effect: the label checks below have no side effects.
    public final void logTimestamp(boolean decoderOutput, String label, long timestamp, Long expectedTimestamp) {
        if (!"extractor".equals(label)) {
            "decoder".equals(label);
        }
        if (decoderOutput) {
            "decoder".equals(label);
        }
    }

    /**
     * Writes or parks one audio encoder output. Before the muxer starts, the index and info are
     * queued and the buffer stays with the encoder until tryStartMuxer drains it. Config buffers
     * and empty buffers are released without being written. An end-of-stream buffer sets
     * audioEncoderEos under the monitor and wakes waitForEncoders.
     */
    public final void writeAudioSample(int encoderIndex, MediaCodec.BufferInfo info) {
        if (!this.muxerStarted) {
            this.pendingAudioIndices.add(Integer.valueOf(encoderIndex));
            this.pendingAudioInfos.add(info);
            return;
        }
        ByteBuffer out = this.audioEncoder.getOutputBuffer(encoderIndex);
        if ((info.flags & 2) != 0) {
            this.audioEncoder.releaseOutputBuffer(encoderIndex, false);
            return;
        }
        if (info.size != 0) {
            this.muxer.writeSampleData(this.audioTrackIndex, out, info);
        }
        this.audioEncoder.releaseOutputBuffer(encoderIndex, false);
        if ((info.flags & 4) != 0) {
            Log.d("g", "audio encoder: EOS");
            synchronized (this) {
                this.audioEncoderEos = true;
                notifyAll();
            }
        }
    }

    /**
     * Video counterpart of writeAudioSample, with the same parking, config-buffer and
     * end-of-stream handling, plus frame counting and progress reports for each written sample.
     */
    public final void writeVideoSample(int encoderIndex, MediaCodec.BufferInfo info) {
        if (!this.muxerStarted) {
            this.pendingVideoIndices.add(Integer.valueOf(encoderIndex));
            this.pendingVideoInfos.add(info);
            return;
        }
        ByteBuffer out = this.videoEncoder.getOutputBuffer(encoderIndex);
        if ((info.flags & 2) != 0) {
            Log.d("g", "video encoder: codec config buffer");
            this.videoEncoder.releaseOutputBuffer(encoderIndex, false);
            return;
        }
        if (info.size != 0) {
            this.muxer.writeSampleData(this.videoTrackIndex, out, info);
            this.encodedFrames++;
            // Progress is the percentage of the project duration reached: a sample at 5,000,000
            // with a total duration of 20000 gives 5000 / 20000 × 100 = 25. Only increases are
            // reported, so the listener hears each percentage at most once and never sees it step
            // back.
            int progress = (int) ((double) (info.presentationTimeUs / 1000L) / this.project.totalDuration * 100);
            if (progress > this.lastProgress) {
                this.lastProgress = progress;
                this.listener.onProgress(progress);
            }
        }
        this.videoEncoder.releaseOutputBuffer(encoderIndex, false);
        if ((info.flags & 4) != 0) {
            Log.d("g", "video encoder: EOS");
            synchronized (this) {
                this.videoEncoderEos = true;
                notifyAll();
            }
        }
    }

    /**
     * Each resource is released in its own try, so one failure does not skip the rest. Fields are
     * nulled only after a successful release, the muxer's also when it could not stop. Returns
     * false when the muxer could not finish the file.
     */
    public final boolean releaseAll() {
        Log.d("g", "releasing extractor, decoder, encoder, and muxer");
        Exception exception;
        try {
            // Order is the video chain from source to encoder, then audio the same way, then the
            // muxer, so the muxer stops only after every encoder has been stopped.
            MediaExtractor extractor = this.videoExtractor;
            if (extractor != null) {
                extractor.release();
            }
            this.videoExtractor = null;
            exception = null;
        } catch (Exception e) {
            exception = e;
            Log.e("g", "error while releasing videoExtractor", exception);
        }
        try {
            MediaCodec decoder = this.videoDecoder;
            if (decoder != null) {
                decoder.stop();
            }
            MediaCodec decoder1 = this.videoDecoder;
            if (decoder1 != null) {
                decoder1.release();
            }
            this.videoDecoder = null;
        } catch (Exception e) {
            Log.e("g", "error while releasing videoDecoder", e);
            if (exception == null) {
                exception = e;
            }
        }
        try {
            ExternalTextureRenderer renderer = this.textureRenderer;
            if (renderer != null) {
                renderer.release();
            }
            this.textureRenderer = null;
        } catch (Exception e) {
            Log.e("g", "error while releasing outputSurface", e);
            if (exception == null) {
                exception = e;
            }
        }
        try {
            EglCore surface = this.inputSurface;
            if (surface != null) {
                surface.release(true);
            }
            this.inputSurface = null;
        } catch (Exception e) {
            Log.e("g", "error while releasing inputSurface", e);
            if (exception == null) {
                exception = e;
            }
        }
        try {
            MediaCodec encoder = this.videoEncoder;
            if (encoder != null) {
                encoder.stop();
            }
            MediaCodec encoder1 = this.videoEncoder;
            if (encoder1 != null) {
                encoder1.release();
            }
            this.videoEncoder = null;
        } catch (Exception e) {
            Log.e("g", "error while releasing videoEncoder", e);
            if (exception == null) {
                exception = e;
            }
        }
        try {
            MediaExtractor extractor = this.audioExtractor;
            if (extractor != null) {
                extractor.release();
            }
            this.audioExtractor = null;
        } catch (Exception e) {
            Log.e("g", "error while releasing audioExtractor", e);
            if (exception == null) {
                exception = e;
            }
        }
        try {
            MediaCodec decoder = this.audioDecoder;
            if (decoder != null) {
                decoder.stop();
            }
            MediaCodec decoder1 = this.audioDecoder;
            if (decoder1 != null) {
                decoder1.release();
            }
            this.audioDecoder = null;
        } catch (Exception e) {
            Log.e("g", "error while releasing audioDecoder", e);
            if (exception == null) {
                exception = e;
            }
        }
        try {
            MediaCodec encoder = this.audioEncoder;
            if (encoder != null) {
                encoder.stop();
            }
            MediaCodec encoder1 = this.audioEncoder;
            if (encoder1 != null) {
                encoder1.release();
            }
            this.audioEncoder = null;
        } catch (Exception e) {
            Log.e("g", "error while releasing audioEncoder", e);
        }
        boolean finished = true;
        try {
            // The muxer stop is the only failure in this method that changes the return value.
            MediaMuxer currentMuxer = this.muxer;
            if (currentMuxer != null) {
                currentMuxer.stop();
            }
        } catch (Exception e) {
            Log.e("g", "error while releasing muxer", e);
            finished = false;
        } finally {
            // A muxer that could not stop (never started, or nothing written) is still released.
            MediaMuxer currentMuxer1 = this.muxer;
            if (currentMuxer1 != null) {
                currentMuxer1.release();
            }
            this.muxer = null;
        }
        // The decoder thread is quit after the decoder has been released, mirroring the teardown
        // in setupVideo.
        HandlerThread thread = this.decoderThread;
        if (thread != null) {
            thread.quitSafely();
        }
        this.decoderThread = null;
        return finished;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type is never produced; it lets callers write throw sneakyThrow(e), so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }

    /**
     * Scans the regular codec list (flag 0) and returns the first encoder whose supported types
     * include the MIME, ignoring case, in the list's order; null when none matches.
     */
    public static final class CodecFinder {
        public static final MediaCodecInfo findEncoder(String mime) {
            for (MediaCodecInfo codecInfo : new MediaCodecList(0).getCodecInfos()) {
                if (codecInfo.isEncoder()) {
                    String[] supportedTypes = codecInfo.getSupportedTypes();
                    for (String type : supportedTypes) {
                        if (type.equalsIgnoreCase(mime)) {
                            return codecInfo;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Runs startExport on whichever thread executes it and keeps any throwable in error instead of
     * letting it escape run.
     */
    public static final class ExportTask implements Runnable {
        /**
         * Null unless startExport threw.
         */
        public Throwable error;
        public final VideoExporter exporter;

        public ExportTask(VideoExporter exporter) {
            this.exporter = exporter;
        }

        @Override
        public final void run() {
            try {
                VideoExporter.startExport(this.exporter);
            } catch (Throwable e) {
                this.error = e;
            }
        }
    }
}
