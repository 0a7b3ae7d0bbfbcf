/*
 * Runs a prepared Room query as a Callable and turns the cursor into entities, with the mode field
 * choosing the target. Mode 0 reads every row of a BannerOverlayDaoImpl query into a list of
 * BannerOverlayEntity. Any other mode reads at most the first row of a ReleaseDao query into one
 * ReleaseEntity, or null. The statement is kept across calls and released only in finalize(), so
 * call() can run more than once with the same bound parameters. The dao is cast per mode, so the
 * mode and the dao type must agree.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.BannerOverlayEntity;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseCallable implements Callable {
    public final int mode;
    public final Object dao;
    public final RoomSQLiteQuery statement;

    /**
     * The parameter order differs from the Image callables: dao, then statement, then mode.
     */
    public ReleaseCallable(Object dao, RoomSQLiteQuery statement, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Releases the statement at finalization in every mode, so the same bound query serves any
     * number of call() runs until then.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                // Mode 0 reads columns by position, so the SELECT list must put a long at index 0
                // and the three text values at indexes 1 to 3, in the order BannerOverlayEntity's
                // constructor takes them.
                Cursor query = DBUtil.query(((BannerOverlayDaoImpl) this.dao).database, this.statement, false);
                try {
                    // Presized to the row count, so no rows give an empty list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new BannerOverlayEntity(query.getLong(0), query.getString(1), query.getString(2), query.getString(3)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            default:
                Cursor query2 = DBUtil.query(((ReleaseDao) this.dao).database, this.statement, false);
                try {
                    // The release branch maps columns by name instead, and throws before any row
                    // is read if one is absent.
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(query2, "release_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query2, "title");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(query2, "type");
                    int copyrightIndex = CursorUtil.getColumnIndexOrThrow(query2, "copyright");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query2, "description");
                    int languageIndex = CursorUtil.getColumnIndexOrThrow(query2, "language");
                    int originalTitleIndex = CursorUtil.getColumnIndexOrThrow(query2, "original_title");
                    int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(query2, "release_date");
                    int mediaAvailableFromIndex = CursorUtil.getColumnIndexOrThrow(query2, "media_available_from");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query2, "url");
                    int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(query2, "series_id");
                    int releaseNumberIndex = CursorUtil.getColumnIndexOrThrow(query2, "release_number");
                    ReleaseEntity releaseEntity = null;
                    // Only the first row is used: extra rows are ignored, and an empty result
                    // returns null.
                    if (query2.moveToFirst()) {
                        String releaseId = query2.getString(releaseIdIndex);
                        String title = query2.getString(titleIndex);
                        String type = query2.getString(typeIndex);
                        String copyright = query2.isNull(copyrightIndex) ? null : query2.getString(copyrightIndex);
                        String description = query2.isNull(descriptionIndex) ? null : query2.getString(descriptionIndex);
                        String language = query2.isNull(languageIndex) ? null : query2.getString(languageIndex);
                        String originalTitle = query2.isNull(originalTitleIndex) ? null : query2.getString(originalTitleIndex);
                        // The nullable text columns are checked with isNull, so the date
                        // converters receive null for a SQL NULL value.
                        String releaseDateText = query2.isNull(releaseDateIndex) ? null : query2.getString(releaseDateIndex);
                        LocalDate localDate = Converters.toLocalDate(releaseDateText);
                        OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(query2.isNull(mediaAvailableFromIndex) ? null : query2.getString(mediaAvailableFromIndex));
                        String url = query2.isNull(urlIndex) ? null : query2.getString(urlIndex);
                        // The nested SeriesEntryEntity is built unless both series columns are
                        // NULL. For example, a set series_id with a NULL release_number gives a
                        // series entry whose number is null.
                        if (query2.isNull(seriesIdIndex) && query2.isNull(releaseNumberIndex)) {
                            releaseEntity = new ReleaseEntity(releaseId, title, type, copyright, description, language, originalTitle, localDate, offsetDateTime, url, null);
                        } else {
                            releaseEntity = new ReleaseEntity(releaseId, title, type, copyright, description, language, originalTitle, localDate, offsetDateTime, url, new SeriesEntryEntity(query2.getString(seriesIdIndex), query2.isNull(releaseNumberIndex) ? null : Integer.valueOf(query2.getInt(releaseNumberIndex))));
                        }
                    }
                    return releaseEntity;
                } finally {
                    // Only the cursor is closed here; the statement stays held for later calls
                    // until finalize().
                    query2.close();
                }
        }
    }
}
