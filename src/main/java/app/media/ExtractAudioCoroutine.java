/*
 * Copies the compressed audio tracks of a media source into a new file with MediaMuxer, without
 * decoding them, and reports the outcome on the main dispatcher. Every track whose MIME type
 * starts with "audio/" is selected and mapped to a muxer track, then samples are copied in
 * extractor order until none remain. Success launches ExtractAudioDone with onFinished; any
 * throwable launches ExtractAudioFailed with that throwable. The body never suspends, so one call
 * runs it to the end.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The captured arguments live in fields so that create can copy them into a fresh instance for
 * each run.
 */
@DebugMetadata(c = "com.valnotix.vrew.android.media.AudioExtractorKt$extractAudioUsingMuxer$1", f = "AudioExtractor.kt", l = {}, m = "invokeSuspend")
public final class ExtractAudioCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final Function0<Unit> $onFinished;
    public final Function1<Throwable, Unit> $onError;
    public final String $outputFile;
    public final Uri $videoUri;

    public ExtractAudioCoroutine(Context context, Uri uri, String str, Function0<Unit> function0, Function1<? super Throwable, Unit> function1, Continuation<? super ExtractAudioCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$videoUri = uri;
        this.$outputFile = str;
        this.$onFinished = function0;
        this.$onError = (Function1<Throwable, Unit>) function1;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a new instance bound to the given continuation and runs its body at
        // once with Unit as the resume value.
        return ((ExtractAudioCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        Context context = this.$context;
        Uri uri = this.$videoUri;
        String str = this.$outputFile;
        Function0<Unit> function0 = this.$onFinished;
        Function1<Throwable, Unit> function1 = this.$onError;
        return (Continuation<Unit>) (Continuation) new ExtractAudioCoroutine(context, uri, str, function0, function1, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        GlobalScope scope = GlobalScope.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value that holds a failure is rethrown before any work starts.
        ResultKt.throwOnFailure(object);
        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(this.$context, this.$videoUri, null);
            int trackCount = mediaExtractor.getTrackCount();
            // Output format 0 is MPEG-4.
            MediaMuxer mediaMuxer = new MediaMuxer(this.$outputFile, 0);
            // Maps extractor track index to muxer track index; only selected tracks are added, so
            // every sample read later has an entry.
            HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>(trackCount);
            for (int i = 0; i < trackCount; ++i) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                Intrinsics.checkNotNullExpressionValue(mediaFormat, "getTrackFormat(...)");
                String string = mediaFormat.getString("mime");
                // A track without a MIME type throws here and takes the failure path.
                Intrinsics.checkNotNull(string);
                if (!string.startsWith("audio/")) continue;
                mediaExtractor.selectTrack(i);
                int muxerTrack = mediaMuxer.addTrack(mediaFormat);
                hashMap.put(new Integer(i), new Integer(muxerTrack));
            }
            ByteBuffer byteBuffer = ByteBuffer.allocate(0x100000);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Started only after all addTrack calls, since MediaMuxer accepts no new tracks once
            // started.
            mediaMuxer.start();
            while (true) {
                bufferInfo.offset = 100;
                int sampleSize = mediaExtractor.readSampleData(byteBuffer, 100);
                // A negative size means the selected tracks have no samples left.
                if (sampleSize < 0) break;
                bufferInfo.size = sampleSize;
                bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                bufferInfo.flags = mediaExtractor.getSampleFlags();
                // Samples from several audio tracks arrive interleaved, so each one is routed by
                // its own track index.
                int trackIndex = mediaExtractor.getSampleTrackIndex();
                Object mapped = hashMap.get(new Integer(trackIndex));
                Intrinsics.checkNotNull(mapped);
                int outputTrack = ((Number) mapped).intValue();
                mediaMuxer.writeSampleData(outputTrack, byteBuffer, bufferInfo);
                mediaExtractor.advance();
            }
            bufferInfo.size = 0;
            mediaExtractor.release();
            // stop finishes the output file before the completion callback is scheduled.
            mediaMuxer.stop();
            mediaMuxer.release();
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ExtractAudioDone(this.$onFinished, null));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The failure reaches onError on the main dispatcher; the success callback is not
            // called.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ExtractAudioFailed(this.$onError, throwable, null));
        }
        return Unit.INSTANCE;
    }
}
