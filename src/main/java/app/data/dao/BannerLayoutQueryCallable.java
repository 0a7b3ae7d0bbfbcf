package app.data.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.entity.BannerEntity;
import app.database.entity.LayoutSectionRecord;
import app.database.entity.SectionNorleRelBannerRecord;

/**
 * With kind 0, argument is the statement for the banner layout query on NorleRelDaoImpl. With
 * any other kind, argument is a release id String for ReleaseDaoImpl's shared delete statement. A
 * mismatch throws ClassCastException.
 */
public final class BannerLayoutQueryCallable implements Callable {
    public final int kind;
    public final Object dao;
    public final Object argument;

    public BannerLayoutQueryCallable(int kind, Object dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = A0.b_2.b(((NorleRelDaoImpl) this.dao).database, (y0.s_2) this.argument, false);
                ArrayList list;
                try {
                    int columnIndexName = A0.a_2.b(cursor, "name");
                    int columnIndexNorleRelId = A0.a_2.b(cursor, "banner_group_id");
                    int columnIndexLinkType = A0.a_2.b(cursor, "link_type");
                    int columnIndexLinkValue = A0.a_2.b(cursor, "link_value");
                    int columnIndexStyle = A0.a_2.b(cursor, "style");
                    int columnIndexBannerId = A0.a_2.b(cursor, "banner_id");
                    int columnIndexEntityId = A0.a_2.b(cursor, "entity_id");
                    int columnIndexEntityType = A0.a_2.b(cursor, "entity_type");
                    int columnIndexSubtitle = A0.a_2.b(cursor, "subtitle");
                    int columnIndexTitle = A0.a_2.b(cursor, "title");
                    // Pre-sized from the row count. An empty cursor yields an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(columnIndexName);
                        String norleRelId = cursor.getString(columnIndexNorleRelId);
                        boolean linkTypeNull = cursor.isNull(columnIndexLinkType);
                        // title starts as null and keeps that value when the column is NULL.
                        String title = null;
                        String linkType = linkTypeNull ? null : cursor.getString(columnIndexLinkType);
                        String linkValue = cursor.isNull(columnIndexLinkValue) ? null : cursor.getString(columnIndexLinkValue);
                        String style = cursor.isNull(columnIndexStyle) ? null : cursor.getString(columnIndexStyle);
                        // Each row carries both section and banner fields, so a section with three
                        // banners produces three records, each with its own copy of the section
                        // data.
                        LayoutSectionRecord layoutSectionRecord = new LayoutSectionRecord(name, norleRelId, linkValue, linkType, style);
                        String bannerId = cursor.getString(columnIndexBannerId);
                        String entityId = cursor.getString(columnIndexEntityId);
                        String entityType = cursor.getString(columnIndexEntityType);
                        String subtitle = cursor.isNull(columnIndexSubtitle) ? null : cursor.getString(columnIndexSubtitle);
                        if (!cursor.isNull(columnIndexTitle)) {
                            title = cursor.getString(columnIndexTitle);
                        }
                        BannerEntity bannerEntity = new BannerEntity(bannerId, entityId, entityType, subtitle, title);
                        // Records keep the cursor order, which the query fixes as section first,
                        // then banner.
                        list.add(new SectionNorleRelBannerRecord(bannerEntity, layoutSectionRecord));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                ReleaseDaoImpl releaseDao = (ReleaseDaoImpl) this.dao;
                y0.u_2 sharedStatement = releaseDao.deleteRelatedByReleaseStatement;
                y0.o_2 roomDatabase = releaseDao.database;
                C0.f_2 statement = sharedStatement.a();
                // The release id is the only argument to the shared statement.
                statement.n(1, (String) this.argument);
                D7.y_2 unit;
                try {
                    // p() is reached only if the statement ran without throwing. k() runs either
                    // way.
                    roomDatabase.c();
                    try {
                        statement.p();
                        roomDatabase.p();
                        unit = D7.y_2.a;
                    } finally {
                        roomDatabase.k();
                    }
                } finally {
                    // The statement is handed back through c() even if c() on the database throws.
                    sharedStatement.c(statement);
                }
                return unit;
            }
        }
    }

    /**
     * Only kind 0 owns a statement to finalize. The other kind defers to the inherited finalize.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                ((y0.s_2) this.argument).m();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
