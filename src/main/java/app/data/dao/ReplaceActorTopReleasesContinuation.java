package app.data.dao;

import java.util.List;

@K7.f_2(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {246, 247, 251}, m = "replaceActorTopReleases")
public final class ReplaceActorTopReleasesContinuation extends K7.d_2 {
    public ReleaseDao L$0;
    public List L$1;
    public String L$2;
    public int label;
    public Object result;

    public ReplaceActorTopReleasesContinuation(I7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resumption. The three nulls stand in for state
        // kept in the L$ fields.
        this.label |= Integer.MIN_VALUE;
        return ReleaseDao.DefaultImpls.replaceActorTopReleases(this, null, null, null);
    }
}
