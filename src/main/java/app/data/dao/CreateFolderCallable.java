package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The block ReleaseDao.createFolder runs inside withTransaction: the interface's default body that
 * replaces the recent entry of a release and owner (delete, then insert), so both steps commit
 * or roll back together.
 */
final class CreateFolderCallable implements Function1<Continuation<? super Object>, Object> {
    private final ReleaseDao dao;
    private final String releaseId;
    private final String ownerId;

    CreateFolderCallable(ReleaseDao dao, String releaseId, String ownerId) {
        this.dao = dao;
        this.releaseId = releaseId;
        this.ownerId = ownerId;
    }

    @Override
    public Object invoke(Continuation<? super Object> continuation) {
        return ApiClient.DefaultImpls.attachPaths(dao, releaseId, ownerId, continuation);
    }
}
