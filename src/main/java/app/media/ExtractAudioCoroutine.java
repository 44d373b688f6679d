package app.media;

import I0.J_2;
import J3.Continuation;
import K3.CoroutineSingletons;
import F3.Unit;
import L3.DebugMetadata;
import L3.SuspendLambda;
import R3.Function0;
import R3.Function1;
import R3.Function2;
import S3.Intrinsics;
import b4.CoroutineScope;
import b4.N_2;
import b4.X_2;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.HashMap;

@DebugMetadata(c = "com.valnotix.vrew.android.media.AudioExtractorKt$extractAudioUsingMuxer$1", f = "AudioExtractor.kt", l = {}, m = "invokeSuspend")
public final class ExtractAudioCoroutine extends SuspendLambda implements Function2 {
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
        X_2 scope = X_2.c;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        J_2.C0(object);
        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(this.$context, this.$videoUri, null);
            int trackCount = mediaExtractor.getTrackCount();
            // Output format 0 is MUXER_OUTPUT_MPEG_4.
            MediaMuxer mediaMuxer = new MediaMuxer(this.$outputFile, 0);
            HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>(trackCount);
            for (int i = 0; i < trackCount; ++i) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                Intrinsics.checkNotNullExpressionValue(mediaFormat, "getTrackFormat(...)");
                String string = mediaFormat.getString("mime");
                Intrinsics.checkNotNull(string);
                // Only audio tracks are selected, so every sample read below has a track index
                // that is present in the map.
                if (!string.startsWith("audio/")) continue;
                mediaExtractor.selectTrack(i);
                int muxerTrack = mediaMuxer.addTrack(mediaFormat);
                // Maps the extractor track index to the muxer track index.
                hashMap.put(new Integer(i), new Integer(muxerTrack));
            }
            // One 1 MiB (1048576-byte) buffer is reused for every sample.
            ByteBuffer byteBuffer = ByteBuffer.allocate(0x100000);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            mediaMuxer.start();
            while (true) {
                // The offset must equal the readSampleData offset so the muxer reads bytes 100 to
                // 100 + size - 1.
                bufferInfo.offset = 100;
                int sampleSize = mediaExtractor.readSampleData(byteBuffer, 100);
                // A negative size means no samples remain in any selected track.
                if (sampleSize < 0) break;
                bufferInfo.size = sampleSize;
                bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                bufferInfo.flags = mediaExtractor.getSampleFlags();
                int trackIndex = mediaExtractor.getSampleTrackIndex();
                Object mapped = hashMap.get(new Integer(trackIndex));
                Intrinsics.checkNotNull(mapped);
                int outputTrack = ((Number) mapped).intValue();
                mediaMuxer.writeSampleData(outputTrack, byteBuffer, bufferInfo);
                mediaExtractor.advance();
            }
            bufferInfo.size = 0;
            mediaExtractor.release();
            mediaMuxer.stop();
            mediaMuxer.release();
            i4.c_2 dispatcher = N_2.a;
            // The success callback runs in its own launched coroutine. Any throwable from setup or
            // copying goes to the failure branch instead.
            L3.f_2.q(scope, g4.p_2.a, new ExtractAudioDone(this.$onFinished, null), 2);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            i4.c_2 dispatcher = N_2.a;
            L3.f_2.q(scope, g4.p_2.a, new ExtractAudioFailed(this.$onError, throwable, null), 2);
        }
        return Unit.INSTANCE;
    }
}
