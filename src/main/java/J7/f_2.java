package J7;

import D7.n_2;

/**
 * Same single-step body as e_2, but it also hands an explicit context to its base.
 */
public final class f_2 extends K7.d_2 {
    @Override
    public final Object invokeSuspend(Object result) {
        n_2.b(result);
        return result;
    }

    public f_2(I7.d_2 completion, I7.f_2 context) {
        super(completion, context);
    }
}
