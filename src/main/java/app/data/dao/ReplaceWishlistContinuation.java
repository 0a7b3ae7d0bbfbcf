package app.data.dao;

import java.util.List;

@K7.f_2(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {190, 191}, m = "replaceWishlistReleases")
public final class ReplaceWishlistContinuation extends K7.d_2 {
    public ReleaseDao dao;
    public String userId;
    public List releases;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set. The lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return ReleaseDao.DefaultImpls.replaceWishlistReleases(this, null, null, null);
    }

    public ReplaceWishlistContinuation(I7.d_2 completion) {
        super(completion);
    }
}
