package app.data.dao;

import y0.o_2;
import y0.u_2;

public final class ReaderThemeFontUpdater extends u_2 {
    @Override
    public final String b() {
        // Parameter 1 is the font name, 2 the user_id; unmatched users stay unchanged.
        return "UPDATE reader_theme SET font = ? WHERE user_id = ?";
    }

    public ReaderThemeFontUpdater(o_2 database) {
        super(database);
    }
}
