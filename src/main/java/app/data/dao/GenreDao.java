package app.data.dao;

import app.database.entity.ReleaseGenreEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface GenreDao {
    /**
     * Stores the given genre rows through the DAO's insert path.
     */
    Object replaceGenres(List<ReleaseGenreEntity> genreEntityList, Continuation<? super Unit> puid);
    
    /**
     * Observes the genre rows of one release.
     */
    e8.b0_2 observeGenres(final String releaseId);
}
