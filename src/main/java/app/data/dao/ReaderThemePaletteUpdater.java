package app.data.dao;

import y0.o_2;
import y0.u_2;

public final class ReaderThemePaletteUpdater extends u_2 {
    @Override
    public final String b() {
        // Parameter 1 is the palette name, 2 the user_id; unmatched users stay unchanged.
        return "UPDATE reader_theme SET palette = ? WHERE user_id = ?";
    }

    public ReaderThemePaletteUpdater(o_2 database) {
        super(database);
    }
}
