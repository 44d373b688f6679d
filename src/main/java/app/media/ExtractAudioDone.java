package app.media;

import I0.J_2;
import J3.Continuation;
import K3.CoroutineSingletons;
import F3.Unit;
import L3.DebugMetadata;
import L3.SuspendLambda;
import R3.Function0;
import R3.Function2;
import b4.CoroutineScope;

@DebugMetadata(c = "com.valnotix.vrew.android.media.AudioExtractorKt$extractAudioUsingMuxer$1$1", f = "AudioExtractor.kt", l = {}, m = "invokeSuspend")
public final class ExtractAudioDone extends SuspendLambda implements Function2 {
    public final Function0<Unit> $onFinished;

    public ExtractAudioDone(Function0<Unit> function0, Continuation<? super ExtractAudioDone> continuation) {
        super(2, (Continuation) continuation);
        this.$onFinished = function0;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExtractAudioDone) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        Function0<Unit> function0 = this.$onFinished;
        return (Continuation<Unit>) (Continuation) new ExtractAudioDone(function0, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        J_2.C0(object);
        // The callback runs inside the launched coroutine, not in the extracting coroutine.
        this.$onFinished.invoke();
        return Unit.INSTANCE;
    }
}
