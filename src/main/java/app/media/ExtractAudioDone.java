/*
 * Calls the onFinished callback once on the dispatcher it is launched with, which
 * ExtractAudioCoroutine sets to the main one.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.valnotix.vrew.android.media.AudioExtractorKt$extractAudioUsingMuxer$1$1", f = "AudioExtractor.kt", l = {}, m = "invokeSuspend")
public final class ExtractAudioDone extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<Unit> $onFinished;

    public ExtractAudioDone(Function0<Unit> function0, Continuation<? super ExtractAudioDone> continuation) {
        super(2, (Continuation) continuation);
        this.$onFinished = function0;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke makes a fresh instance through create and runs its body at once with Unit as
        // the resume value.
        return ((ExtractAudioDone) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        Function0<Unit> function0 = this.$onFinished;
        // Only the callback and the continuation carry over; the scope argument is dropped.
        return (Continuation<Unit>) (Continuation) new ExtractAudioDone(function0, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value that holds a failure is rethrown, and then the callback is not called.
        ResultKt.throwOnFailure(object);
        // The body never suspends, so the callback runs inside this same call.
        this.$onFinished.invoke();
        return Unit.INSTANCE;
    }
}
