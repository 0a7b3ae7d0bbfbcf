/*
 * Carries the state of a suspended routine between resumptions: the captured dao, user id and
 * release list, the last value it was resumed with, and label, which records where to resume.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.util.List;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {190, 191}, m = "replaceWishlistReleases")
public final class ReplaceWishlistContinuation extends ContinuationImpl {
    public ReleaseDao dao;
    public String userId;
    public List releases;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks the call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return ApiClient.DefaultImpls.attachSources(null, null, null, this);
    }

    public ReplaceWishlistContinuation(Continuation completion) {
        super(completion);
    }
}
