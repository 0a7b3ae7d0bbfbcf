package app.data.dao;

import android.database.Cursor;

import app.database.entity.ReleaseAlternateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Mode 0 maps release_alternate rows for a ReleaseAlternateDao2 owner and a y0.s_2 argument. Any
 * other mode deletes through UserProfileDaoImpl's deleteStatement with a String argument.
 */
public final class AlternateQueryTask implements Callable {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public AlternateQueryTask(final int mode, final Object owner, final Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 0: {
                final Cursor _cursor = A0.b_2.b(((ReleaseAlternateDao2) this.owner).database, (y0.s_2) this.argument, false);
                try {
                    // Indexes are found by name, so the column order of SELECT * does not matter.
                    final int _cursorIndexOfAlternateReleaseId = A0.a_2.b(_cursor, "alternate_release_id");
                    final int _cursorIndexOfType = A0.a_2.b(_cursor, "type");
                    final int _cursorIndexOfSourceReleaseId = A0.a_2.b(_cursor, "source_release_id");
                    // The list is presized to the row count. An empty result returns an empty
                    // list, not null.
                    final List<ReleaseAlternateEntity> _result = new ArrayList<ReleaseAlternateEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpAlternateReleaseId;
                        _tmpAlternateReleaseId = _cursor.getString(_cursorIndexOfAlternateReleaseId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpSourceReleaseId;
                        _tmpSourceReleaseId = _cursor.getString(_cursorIndexOfSourceReleaseId);
                        _result.add(new ReleaseAlternateEntity(_tmpAlternateReleaseId, _tmpType, _tmpSourceReleaseId));
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including an exception while mapping a
                    // row.
                    _cursor.close();
                }
            }
            default: {
                final UserProfileDaoImpl userProfileDao = (UserProfileDaoImpl) this.owner;
                final y0.u_2 sharedStatement = userProfileDao.deleteStatement;
                final y0.o_2 roomDatabase = userProfileDao.database;
                final C0.f_2 _stmt = sharedStatement.a();
                _stmt.n(1, (String) this.argument);
                try {
                    roomDatabase.c();
                    try {
                        _stmt.p();
                        roomDatabase.p();
                        return D7.y_2.a;
                    } finally {
                        roomDatabase.k();
                    }
                } finally {
                    // Hands the statement back whether or not the delete threw.
                    sharedStatement.c(_stmt);
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only mode 0 carries a y0.s_2 argument to pass to m().
        switch (mode) {
            case 0:
                ((y0.s_2) argument).m();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
