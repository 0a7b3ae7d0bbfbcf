/*
 * Stores the state of a suspended replaceReviewedReleases call: the DAO, source id and release
 * list in fields, and the resume point in label.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {216, 217, 218}, m = "replaceReviewedReleases")
public final class ReplaceReviewedReleasesContinuation extends ContinuationImpl {
    public ReleaseDao dao;
    public int label;
    public Object result;
    public String sourceId;
    public List releases;

    // Not meant to be called; it always throws.
    public ReplaceReviewedReleasesContinuation() {
        super(null);
        throw null;
    }

    public ReplaceReviewedReleasesContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags this continuation as being resumed, following
        // Kotlin's coroutine state-machine convention, before the suspend function is re-entered
        // with it.
        this.label |= Integer.MIN_VALUE;
        return ApiClient.DefaultImpls.attachLinks(null, null, null, this);
    }
}
