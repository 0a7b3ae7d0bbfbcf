/*
 * Holds the suspended state of replaceBorrowedReleases between resumptions: a ReleaseDao, a string
 * and a list in L$0 to L$2, plus the state label and the latest result.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.util.List;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {111, 112, 113}, m = "replaceBorrowedReleases")
public final class ReplaceBorrowedReleasesContinuation
extends ContinuationImpl {
    public ReleaseDao L$0;
    public String L$1;
    public List L$2;
    public int label;
    public Object result;

    public ReplaceBorrowedReleasesContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label marks this continuation as being resumed, so the
        // re-entered function reuses it instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return ApiClient.DefaultImpls.attachTitles(null, null, null, this);
    }
}
