/*
 * Carries a suspended replaceSeriesReleases call between suspension points, keeping its DAO,
 * source id and releases in fields and its progress in label.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {36, 37, 38}, m = "replaceSeriesReleases")
public final class ReplaceSeriesReleasesContinuation extends ContinuationImpl {
    public ReleaseDao dao;
    public int label;
    public Object result;
    public String sourceId;
    public List releases;

    // Not meant to be called; it always throws.
    public ReplaceSeriesReleasesContinuation() {
        super(null);
        throw null;
    }

    public ReplaceSeriesReleasesContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set on label marks a resume, per Kotlin's coroutine state-machine
        // convention, before this continuation is passed back into the suspend function.
        this.label |= Integer.MIN_VALUE;
        return ApiClient.DefaultImpls.attachMedia(null, null, null, this);
    }
}
