package app.data.dao;

import app.database.entity.ChapterEntity;

import java.util.List;

/**
 * Every read here is keyed by release id.
 */
public interface ChapterDao {
    e8.b0_2 getChapters(String releaseId);

    e8.b0_2 hasChapters(String releaseId);

    Object replaceChapters(List<ChapterEntity> chapters, I7.d_2<? super D7.y_2> continuation);
}
