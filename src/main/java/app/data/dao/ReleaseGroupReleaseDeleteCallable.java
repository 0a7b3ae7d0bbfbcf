package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes the links between one release group and a list of releases, using a single statement.
 */
public final class ReleaseGroupReleaseDeleteCallable implements Callable {
    public final ReleaseGroupDaoImpl releaseGroupDao;
    public final List spotifyReleaseIds;
    public final String spotifyReleaseGroupId;

    public ReleaseGroupReleaseDeleteCallable(ReleaseGroupDaoImpl releaseGroupDao, List spotifyReleaseIds, String spotifyReleaseGroupId) {
        this.releaseGroupDao = releaseGroupDao;
        this.spotifyReleaseIds = spotifyReleaseIds;
        this.spotifyReleaseGroupId = spotifyReleaseGroupId;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder bdr = androidx.datastore.preferences.protobuf.g_2.b("\n        DELETE FROM release_group_release \n        WHERE release_group_release.release_group_id = ? \n            AND release_group_release.release_id IN (");
        List items = this.spotifyReleaseIds;
        A0.c_2.a(bdr, items.size());
        String sql = bdr.append(")").append("\n").append("        ").toString();
        ReleaseGroupDaoImpl releaseGroupDao = this.releaseGroupDao;
        // Compiled on each call because the SQL text depends on how many ids are in the list.
        C0.f_2 statement = releaseGroupDao.database.d(sql);
        // Index 1 is the group id, and release ids follow from index 2. For example, three ids are
        // bound to indices 2, 3 and 4.
        statement.n(1, spotifyReleaseGroupId);
        int argIndex = 2;
        for (String releaseId : (List<String>) items) {
            statement.n(argIndex, releaseId);
            argIndex++;
        }
        y0.o_2 roomDatabase = releaseGroupDao.database;
        // The statement is prepared before c(). p() is reached only after it has run without
        // throwing.
        roomDatabase.c();
        try {
            statement.p();
            roomDatabase.p();
            return D7.y_2.a;
        } finally {
            roomDatabase.k();
        }
    }
}
