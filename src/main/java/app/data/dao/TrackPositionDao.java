/*
 * Declares a suspending batch insert of PriceEntity rows and two Flow reads, one for a single
 * release id and one for a list of ids.
 */
package app.data.dao;

import app.database.entity.PriceEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface TrackPositionDao {
    Object insertTrackPositions(List<PriceEntity> list, Continuation<? super Unit> continuation);

    Flow observeByReleaseId(String str);

    Flow observeByReleaseIds(List list);
}
