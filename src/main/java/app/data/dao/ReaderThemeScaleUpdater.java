package app.data.dao;

import y0.o_2;
import y0.u_2;

public final class ReaderThemeScaleUpdater extends u_2 {
    @Override
    public final String b() {
        // Parameter 1 is the scale factor, 2 the user_id; unmatched users stay unchanged.
        return "UPDATE reader_theme SET font_scale_factor = ? WHERE user_id = ?";
    }

    public ReaderThemeScaleUpdater(o_2 database) {
        super(database);
    }
}
