/*
 * Declares chapter storage for a release: observable reads of its chapter rows and of whether any
 * exist, plus a suspending replace.
 */
package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.ChapterEntity;

import java.util.List;

public interface ChapterDao {
    Flow getChapters(String releaseId);

    Flow hasChapters(String releaseId);

    Object replaceChapters(List<ChapterEntity> chapters, Continuation<? super Unit> continuation);
}
