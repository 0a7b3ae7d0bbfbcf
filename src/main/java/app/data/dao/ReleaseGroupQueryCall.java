package app.data.dao;

import android.database.Cursor;

import app.database.entity.ReleaseGroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * argument depends on variant: a layout section list for 0 and a query statement otherwise. The
 * owner is likewise a LayoutSectionDaoImpl or a DatabaseHolder2.
 */
public final class ReleaseGroupQueryCall implements Callable {
    public final int variant;
    public final Object owner;
    public final Object argument;

    public ReleaseGroupQueryCall(int variant, Object owner, Object argument) {
        this.variant = variant;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // 0: inserts layout sections in a transaction, otherwise reads release groups
        switch (this.variant) {
            case 0: {
                LayoutSectionDaoImpl layoutSectionDao = (LayoutSectionDaoImpl) this.owner;
                y0.o_2 database = layoutSectionDao.__db;
                // The insert runs between c() and p(). If it throws, p() is skipped and k() still
                // runs in finally.
                database.c();
                try {
                    layoutSectionDao.__insertAdapterOfLayoutSectionEntity.f((List) this.argument);
                    database.p();
                    return D7.y_2.a;
                } finally {
                    database.k();
                }
            }
            default: {
                Cursor cursor = A0.b_2.b(((DatabaseHolder2) this.owner).database, (y0.s_2) this.argument, false);
                ArrayList<ReleaseGroupEntity> list;
                try {
                    int referenceIdIndex = A0.a_2.b(cursor, "reference_id");
                    int releaseGroupIdIndex = A0.a_2.b(cursor, "release_group_id");
                    int nameIndex = A0.a_2.b(cursor, "name");
                    int descriptionIndex = A0.a_2.b(cursor, "description");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // reference_id, release_group_id and name are read directly, and only
                        // description turns NULL into null.
                        long referenceId = cursor.getLong(referenceIdIndex);
                        String releaseGroupId = cursor.getString(releaseGroupIdIndex);
                        String name = cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        list.add(new ReleaseGroupEntity(referenceId, releaseGroupId, name, description));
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
        // Only variant 1 casts argument to a statement here, because for variant 0 it holds a
        // list.
        switch (this.variant) {
            case 1:
                ((y0.s_2) this.argument).m();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
