package app.data.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import app.database.entity.UserProfileEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Mode 0 inserts a list through ReleaseAlternateDao2's adapter. Any other mode inserts one
 * UserProfileEntity. The owner and argument types must match the mode or the casts throw.
 */
public final class InsertTask implements Callable {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public InsertTask(int mode, Object owner, Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (mode) {
            case 0: {
                ReleaseAlternateDao2 releaseAlternateDao = (ReleaseAlternateDao2) this.owner;
                RoomDatabase roomDatabase = releaseAlternateDao.database;
                roomDatabase.beginTransaction();
                try {
                    // The whole list is written in one call between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached
                    // only if every item was written without throwing.
                    releaseAlternateDao.insertAdapter.insert((List) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                UserProfileDaoImpl userProfileDao = (UserProfileDaoImpl) this.owner;
                RoomDatabase roomDatabase = userProfileDao.database;
                roomDatabase.beginTransaction();
                try {
                    // Uses the same beginTransaction(), setTransactionSuccessful(), endTransaction() bracket for a single profile. endTransaction() runs whether
                    // or not the insert throws.
                    userProfileDao.insertAdapter.insert((UserProfileEntity) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
