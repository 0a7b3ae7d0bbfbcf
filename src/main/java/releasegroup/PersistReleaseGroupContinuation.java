/*
 * Continuation that holds the suspended state of
 * ReleaseGroupLocalDataSource.persistReleaseGroupInternal: two saved values, the resume result and
 * a step label. On resumption, invokeSuspend stores the result and re-enters
 * persistReleaseGroupInternal with the captured data source, a null second argument and this
 * object.
 */
package releasegroup;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource", f = "ReleaseGroupLocalDataSource.kt", l = {175, 177, 178, 179}, m = "persistReleaseGroupInternal")
public final class PersistReleaseGroupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ReleaseGroupLocalDataSource L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final ReleaseGroupLocalDataSource repository;

    public PersistReleaseGroupContinuation(ReleaseGroupLocalDataSource releaseGroupLocalDataSource, Continuation<? super PersistReleaseGroupContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = releaseGroupLocalDataSource;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit follows the Kotlin coroutine convention for flagging a resumption,
        // and the step number in the low bits is left unchanged.
        this.label |= Integer.MIN_VALUE;
        return ReleaseGroupLocalDataSource.persistReleaseGroupInternal(this.repository, null, this);
    }
}
