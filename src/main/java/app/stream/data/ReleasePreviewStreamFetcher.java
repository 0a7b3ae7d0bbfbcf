/*
 * Suspend lambda that asks the data source's api for the preview stream of the stored release id.
 * create produces a copy bound to a given continuation, invokeSuspend runs the body, and invoke
 * chains the two, resuming with Unit. It differs from the track fetchers only in the api method it
 * calls and the id it passes.
 */
package app.stream.data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "no.rensavo.data.stream.StreamRemoteDataSource$fetchReleasePreviewStream$2", f = "StreamRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class ReleasePreviewStreamFetcher extends SuspendLambda implements Function1<Object, Object> {
    public final StreamRemoteDataSource streamRepository;
    public final String releaseId;

    public ReleasePreviewStreamFetcher(StreamRemoteDataSource dataSource, String str, Continuation<? super ReleasePreviewStreamFetcher> continuation) {
        super(1, (Continuation) continuation);
        this.streamRepository = dataSource;
        this.releaseId = str;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // The copy keeps only the data source and release id, so each invocation asks for the same
        // release.
        return (Continuation<Unit>) (Continuation) new ReleasePreviewStreamFetcher(this.streamRepository, this.releaseId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ReleasePreviewStreamFetcher) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result handed in is rethrown before the api is called. The api result is then
        // returned unchanged, since getReleasePreviewStream takes no continuation.
        ResultKt.throwOnFailure(obj);
        return this.streamRepository.api.getReleasePreviewStream(this.releaseId);
    }
}
