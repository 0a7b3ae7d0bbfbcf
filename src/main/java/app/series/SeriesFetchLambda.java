/*
 * Suspend lambda that pulls the series out of a single-series result. invoke creates a fresh
 * instance that holds the result in L$0 and runs its body at once. That body returns getSeries()
 * of the result without suspending.
 */
package app.series;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import no.rensavo.data.common.model.dto.SingleSeriesResultDto;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.series.SeriesRemoteDataSource$fetchSeries$2", f = "SeriesRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class SeriesFetchLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the SingleSeriesResultDto argument.
    public Object L$0;

    public SeriesFetchLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Arity 2 covers the result plus the continuation.
        SeriesFetchLambda SeriesFetchLambda = new SeriesFetchLambda(2, continuation);
        SeriesFetchLambda.L$0 = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) SeriesFetchLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesFetchLambda) (Object) create((SingleSeriesResultDto) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the stored result is read.
        kotlin.ResultKt.throwOnFailure(obj);
        return ((SingleSeriesResultDto) this.L$0).getSeries();
    }

    // This constructor always throws.
    public SeriesFetchLambda() {
        super(0);
        throw null;
    }
}
