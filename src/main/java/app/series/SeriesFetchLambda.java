package app.series;

import D7.y_2;

import R7.p_2;

import no.rensavo.data.common.model.dto.SingleSeriesResultDto;

@K7.f_2(c = "no.rensavo.data.series.SeriesRemoteDataSource$fetchSeries$2", f = "SeriesRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class SeriesFetchLambda extends K7.j_2 implements p_2 {
    public Object L$0;

    public SeriesFetchLambda(int arity, I7.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final I7.d_2<y_2> create(Object obj, I7.d_2<?> continuation) {
        // A new instance per call keeps the DTO in its own L$0.
        SeriesFetchLambda SeriesFetchLambda = new SeriesFetchLambda(2, continuation);
        SeriesFetchLambda.L$0 = obj;
        return (I7.d_2<y_2>) (I7.d_2) SeriesFetchLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesFetchLambda) (Object) create((SingleSeriesResultDto) obj, (I7.d_2) obj2)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.n_2.b(obj);
        // Returns the DTO's series field as is, so a null field gives a null result.
        return ((SingleSeriesResultDto) this.L$0).series;
    }

    // This constructor always throws.
    public SeriesFetchLambda() {
        super(0);
        throw null;
    }
}
