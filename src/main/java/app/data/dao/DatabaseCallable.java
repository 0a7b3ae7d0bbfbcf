package app.data.dao;

import android.database.Cursor;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import l9.Converters;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;

/**
 * Kinds are numbered the other way from UserProfileCallable: 0 deletes banner overlays, with owner
 * a BannerOverlayDaoImpl and argument a List of String ids; any other value reads release rows,
 * with owner a ReleaseDaoImpl and argument a y0.s_2.
 */
public final class DatabaseCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DatabaseCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    // Deletes the overlays of the given banner ids in one transaction
                    StringBuilder builder = androidx.datastore.preferences.protobuf.g_2.b("DELETE FROM banner_overlay WHERE banner_id IN (");
                    List ids = (List) argument;
                    A0.c_2.a(builder, ids.size());
                    String sql = builder.append(")").toString();
                    BannerOverlayDaoImpl dao = (BannerOverlayDaoImpl) owner;
                    C0.f_2 statement = dao.database.d(sql);
                    // Positions start at 1 and follow list order, so two ids bind at 1 and 2;
                    // their count must equal the ids.size() passed to A0.c_2.a above.
                    int index = 1;
                    for (String id : (List<String>) ids) {
                        statement.n(index, id);
                        index++;
                    }
                    y0.o_2 database = dao.database;
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        return D7.y_2.a;
                    } finally {
                        // Runs whether statement.p() or database.p() throws, so every database.c()
                        // is matched by database.k(); database.p() is skipped when statement.p()
                        // throws.
                        database.k();
                    }
                }
            default:
                {
                    ReleaseDaoImpl dao = (ReleaseDaoImpl) owner;
                    y0.o_2 database = dao.database;
                    Cursor cursor = A0.b_2.b(database, (y0.s_2) argument, false);
                    ArrayList list;
                    try {
                        // Column indexes are resolved once, before the row loop, not per row.
                        int releaseIdIndex = A0.a_2.b(cursor, "release_id");
                        int titleIndex = A0.a_2.b(cursor, "title");
                        int typeIndex = A0.a_2.b(cursor, "type");
                        int copyrightIndex = A0.a_2.b(cursor, "copyright");
                        int descriptionIndex = A0.a_2.b(cursor, "description");
                        int languageIndex = A0.a_2.b(cursor, "language");
                        int originalTitleIndex = A0.a_2.b(cursor, "original_title");
                        int releaseDateIndex = A0.a_2.b(cursor, "release_date");
                        int mediaAvailableFromIndex = A0.a_2.b(cursor, "media_available_from");
                        int urlIndex = A0.a_2.b(cursor, "url");
                        int seriesIdIndex = A0.a_2.b(cursor, "series_id");
                        int releaseNumberIndex = A0.a_2.b(cursor, "release_number");
                        // Capacity is the row count; an empty result returns an empty list, not
                        // null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // release_id, title and type are read without a null check; every
                            // other column may be null.
                            String releaseId = cursor.getString(releaseIdIndex);
                            String title = cursor.getString(titleIndex);
                            String type = cursor.getString(typeIndex);
                            String copyright = cursor.isNull(copyrightIndex) ? null : cursor.getString(copyrightIndex);
                            String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                            String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                            String originalTitle = cursor.isNull(originalTitleIndex) ? null : cursor.getString(originalTitleIndex);
                            String releaseDateText = cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex);
                            LocalDate releaseDate = Converters.toLocalDate(releaseDateText);
                            OffsetDateTime mediaAvailableFrom = Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFromIndex) ? null : cursor.getString(mediaAvailableFromIndex));
                            String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                            // The series entry is embedded; it is absent only when both of its columns are null
                            SeriesEntryEntity seriesEntry;
                            if (cursor.isNull(seriesIdIndex) && cursor.isNull(releaseNumberIndex)) {
                                seriesEntry = null;
                            } else {
                                String seriesId = cursor.getString(seriesIdIndex);
                                Integer releaseNumber = null;
                                // Checking isNull keeps a missing release number null instead of
                                // reading it as an int.
                                if (!cursor.isNull(releaseNumberIndex)) {
                                    releaseNumber = cursor.getInt(releaseNumberIndex);
                                }
                                seriesEntry = new SeriesEntryEntity(seriesId, releaseNumber);
                            }
                            list.add(new ReleaseEntity(releaseId, title, type, copyright, description, language, originalTitle, releaseDate, mediaAvailableFrom, url, seriesEntry));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            // call() sends every non-zero kind to the release read, but only kind 1 calls m() on
            // argument here; other values go to super.finalize().
            case 1:
                ((y0.s_2) argument).m();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
