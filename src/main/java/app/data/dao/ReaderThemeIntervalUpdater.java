package app.data.dao;

import y0.o_2;
import y0.u_2;

public final class ReaderThemeIntervalUpdater extends u_2 {
    @Override
    public final String b() {
        // Parameter 1 is the interval name, 2 the user_id; unmatched users stay unchanged.
        return "UPDATE reader_theme SET line_interval = ? WHERE user_id = ?";
    }

    public ReaderThemeIntervalUpdater(o_2 database) {
        super(database);
    }
}
