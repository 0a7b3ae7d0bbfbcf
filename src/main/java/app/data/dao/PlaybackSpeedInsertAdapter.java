package app.data.dao;

import app.database.entity.PlaybackSpeedEntity;

public final class PlaybackSpeedInsertAdapter extends y0.i_2 {
    public PlaybackSpeedInsertAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // With OR REPLACE, a conflicting row is deleted and the new one is inserted. nullif maps a
        // referenceId of 0 to NULL (0 → NULL, 5 → 5).
        return "INSERT OR REPLACE INTO `playback_speed` (`reference_id`,`user_id`,`speed`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void d(C0.f_2 statement, Object obj) {
        PlaybackSpeedEntity entity = (PlaybackSpeedEntity) obj;
        statement.D(1, entity.referenceId);
        String userId = entity.userId;
        // A null userId takes its own branch, matching the IS ? lookups that treat NULL as a key.
        if (userId == null) {
            statement.Z(2);
        } else {
            statement.n(2, userId);
        }
        statement.s(3, entity.speed);
    }
}
