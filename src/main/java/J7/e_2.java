package J7;

import D7.n_2;

import K7.h_2;

/**
 * Takes only a completion and finishes in a single step, returning the resumed result.
 */
public final class e_2 extends h_2 {
    @Override
    public final Object invokeSuspend(Object result) {
        n_2.b(result);
        return result;
    }

    public e_2(I7.d_2 completion) {
        super(completion);
    }
}
