package app.media;

import I0.J_2;
import J3.Continuation;
import K3.CoroutineSingletons;
import F3.Unit;
import L3.DebugMetadata;
import L3.SuspendLambda;
import R3.Function1;
import R3.Function2;
import b4.CoroutineScope;

@DebugMetadata(c = "com.valnotix.vrew.android.media.AudioExtractorKt$extractAudioUsingMuxer$1$2", f = "AudioExtractor.kt", l = {}, m = "invokeSuspend")
public final class ExtractAudioFailed extends SuspendLambda implements Function2 {
    public final Function1<Throwable, Unit> $onError;
    public final Throwable $e;

    public ExtractAudioFailed(Function1<? super Throwable, Unit> function1, Throwable throwable, Continuation<? super ExtractAudioFailed> continuation) {
        super(2, (Continuation) continuation);
        this.$onError = (Function1<Throwable, Unit>) function1;
        this.$e = throwable;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExtractAudioFailed) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        Function1<Throwable, Unit> function1 = this.$onError;
        Throwable throwable = this.$e;
        return (Continuation<Unit>) (Continuation) new ExtractAudioFailed(function1, throwable, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        J_2.C0(object);
        // The throwable was already printed by the extracting coroutine before it was handed here.
        this.$onError.invoke(this.$e);
        return Unit.INSTANCE;
    }
}
