/*
 * Declares a suspending batch insert of release external ids and a Flow of the rows for one
 * release id.
 */
package app.data.dao;

import app.database.entity.ReleaseExternalIdEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ReleaseExternalIdDao {
    Object insertReleaseExternalIds(List<ReleaseExternalIdEntity> list,
                                    Continuation<? super Unit> continuation);

    Flow observeByReleaseId(String str);
}
