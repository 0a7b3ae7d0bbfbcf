/*
 * Contract for writing a release's genres as a batch and for watching them as a Flow.
 */
package app.data.dao;

import kotlinx.coroutines.flow.Flow;
import app.database.entity.ReleaseGenreEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface GenreDao {
    Object replaceGenres(List<ReleaseGenreEntity> genreEntityList, Continuation<? super Unit> puid);
    
    Flow observeGenres(final String releaseId);
}
