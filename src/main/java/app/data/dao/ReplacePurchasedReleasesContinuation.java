/*
 * Stores a suspended replacePurchasedReleases call between resumptions: L$0 to L$2 keep the DAO,
 * the string and the list, label keeps the resume point, and result keeps the value the call
 * resumed with.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.util.List;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {82, 83, 84}, m = "replacePurchasedReleases")
public final class ReplacePurchasedReleasesContinuation extends ContinuationImpl {
    public ReleaseDao L$0;
    public String L$1;
    public List L$2;
    public int label;
    public Object result;

    public ReplacePurchasedReleasesContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label lets the re-entered attachLabels method see that it is
        // resuming rather than starting fresh.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return ApiClient.DefaultImpls.attachLabels(null, null, null, this);
    }
}
