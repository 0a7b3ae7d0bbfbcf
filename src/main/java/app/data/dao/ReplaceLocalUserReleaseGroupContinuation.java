/*
 * Holds the suspended state of ReleaseGroupDao.DefaultImpls.replaceLocalUserReleaseGroup between
 * its suspension points. The fields keep its arguments and the latest result, and label records
 * where to resume.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.util.List;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseGroupDao$DefaultImpls", f = "ReleaseGroupDao.kt", l = {102, 103, 104, 105, 106, 112}, m = "replaceLocalUserReleaseGroup")
/* compiled from: ReleaseGroupDao.kt */
public final class ReplaceLocalUserReleaseGroupContinuation extends ContinuationImpl {
    public ReleaseGroupDao dao;
    public int label;
    public List releases;
    public Object result;
    public Object releaseGroupId;
    public Object userId;
    public Object userReleaseGroupId;

    public ReplaceLocalUserReleaseGroupContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume. By Kotlin's coroutine convention, this makes the
        // called function reuse this object and restore its state from the fields instead of the
        // null arguments.
        this.label |= Integer.MIN_VALUE;
        return ReleaseGroupDao.DefaultImpls.replaceLocalUserReleaseGroup(null, null, null, null, null, this);
    }
}
