/*
 * Holds the suspended state of replaceActorTopReleases between resumptions: a ReleaseDao, a list
 * and a string in L$0 to L$2, plus the state label and the latest result.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.util.List;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {246, 247, 251}, m = "replaceActorTopReleases")
public final class ReplaceActorTopReleasesContinuation extends ContinuationImpl {
    public ReleaseDao L$0;
    public List L$1;
    public String L$2;
    public int label;
    public Object result;

    public ReplaceActorTopReleasesContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this continuation as being resumed, so the
        // re-entered function reuses it instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        // The three other arguments are passed as null.
        return ApiClient.DefaultImpls.attachIds(null, null, null, this);
    }
}
