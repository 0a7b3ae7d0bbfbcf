package app.data.dao;

public final class PlaybackSpeedDeleteAdapter extends y0.u_2 {
    public PlaybackSpeedDeleteAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // Uses IS ?, like the lookup, so a null user id deletes the NULL-user row.
        return "\n        DELETE \n        FROM playback_speed \n        WHERE playback_speed.user_id IS ?\n        ";
    }
}
