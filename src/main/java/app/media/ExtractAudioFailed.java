/*
 * Hands a stored throwable to the onError callback once, on the dispatcher it is launched with,
 * which ExtractAudioCoroutine sets to the main one.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.valnotix.vrew.android.media.AudioExtractorKt$extractAudioUsingMuxer$1$2", f = "AudioExtractor.kt", l = {}, m = "invokeSuspend")
public final class ExtractAudioFailed extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1<Throwable, Unit> $onError;
    public final Throwable $e;

    public ExtractAudioFailed(Function1<? super Throwable, Unit> function1, Throwable throwable, Continuation<? super ExtractAudioFailed> continuation) {
        super(2, (Continuation) continuation);
        this.$onError = (Function1<Throwable, Unit>) function1;
        this.$e = throwable;
    }

    // Each invoke builds a fresh instance through create and runs its body immediately with Unit
    // as the resume value.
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
        // A failed resume value is rethrown here, and then onError is not reached.
        ResultKt.throwOnFailure(object);
        // The throwable passed on is the one caught during extraction, not the resume value.
        this.$onError.invoke(this.$e);
        return Unit.INSTANCE;
    }
}
