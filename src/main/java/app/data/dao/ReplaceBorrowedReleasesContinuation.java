package app.data.dao;

import java.util.List;

@K7.f_2(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {111, 112, 113}, m = "replaceBorrowedReleases")
public final class ReplaceBorrowedReleasesContinuation
extends K7.d_2 {
    public ReleaseDao L$0;
    public String L$1;
    public List L$2;
    public int label;
    public Object result;

    public ReplaceBorrowedReleasesContinuation(I7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label marks a resumption. The three nulls stand in for state
        // kept in the L$ fields.
        this.label |= Integer.MIN_VALUE;
        return ReleaseDao.DefaultImpls.replaceBorrowedReleases(this, null, null, null);
    }
}
