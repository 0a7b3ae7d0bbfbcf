package app.data.dao;

import app.database.entity.BannerOverlayEntity;

public final class BannerOverlayInsertAdapter extends y0.i_2 {

    public BannerOverlayInsertAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // OR IGNORE keeps the existing row on a key conflict, so re-inserting an overlay leaves
        // the stored one unchanged. nullif maps a reference id of 0 to NULL.
        return "INSERT OR IGNORE INTO `banner_overlay` (`reference_id`,`banner_id`,`overlay_type`,`overlay_value`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void d(C0.f_2 statement, Object obj) {
        BannerOverlayEntity value = (BannerOverlayEntity) obj;
        statement.D(1, value.referenceId);
        statement.n(2, value.bannerId);
        statement.n(3, value.overlayType);
        statement.n(4, value.overlayValue);
    }
}
