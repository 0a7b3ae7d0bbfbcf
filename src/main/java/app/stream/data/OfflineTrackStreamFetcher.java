/*
 * Suspend lambda that asks the data source's api for the OFFLINE stream of the stored track id,
 * with null as the third argument. The coroutine machinery calls create to bind a fresh copy to a
 * continuation, then invokeSuspend to run the body. invoke combines both for a direct call,
 * resuming with Unit.
 */
package app.stream.data;

import stream.StreamSource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "no.rensavo.data.stream.StreamRemoteDataSource$fetchTrackOfflineStream$2", f = "StreamRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class OfflineTrackStreamFetcher extends SuspendLambda implements Function1<Object, Object> {
    public final StreamRemoteDataSource streamRepository;
    public final String trackId;

    public OfflineTrackStreamFetcher(StreamRemoteDataSource dataSource, String str, Continuation<? super OfflineTrackStreamFetcher> continuation) {
        super(1, (Continuation) continuation);
        this.streamRepository = dataSource;
        this.trackId = str;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // The copy carries only the data source and track id, so every run starts from the same
        // inputs and shares no per-run state.
        return (Continuation<Unit>) (Continuation) new OfflineTrackStreamFetcher(this.streamRepository, this.trackId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((OfflineTrackStreamFetcher) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here. getStreamOfType is called without a
        // continuation, so whatever it returns becomes the lambda's result unchanged.
        ResultKt.throwOnFailure(obj);
        return this.streamRepository.api.getStreamOfType(StreamSource.OFFLINE, this.trackId, null);
    }
}
