/*
 * Holds the state of one suspended replaceBanners call so the coroutine can resume where it
 * stopped. It keeps the dao, group id and banner list the call was given, the last result, and a
 * label naming the step.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.BannerDao$DefaultImpls", f = "BannerDao.kt",
        l = {26, 27, 34}, m = "replaceBanners")
public final class ReplaceBannersContinuation extends ContinuationImpl {
    public BannerDao dao;

    public String groupId;

    public Object result;

    public int label;

    public List banners;

    public ReplaceBannersContinuation(final Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The null arguments leave this object's fields as the only record of the call's inputs
        // when it resumes.
        return BannerDao.DefaultImpls.replaceBanners(null, null, null, this);
    }
}
