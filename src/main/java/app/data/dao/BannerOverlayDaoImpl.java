package app.data.dao;

import java.util.ArrayList;
import java.util.List;

public final class BannerOverlayDaoImpl implements BannerOverlayDao {
    public final y0.o_2 database;
    public final BannerOverlayInsertAdapter insertionAdapter;

    public BannerOverlayDaoImpl(y0.o_2 database) {
        this.database = database;
        this.insertionAdapter = new BannerOverlayInsertAdapter(database);
    }

    @Override
    public final Object deleteBannerOverlays(ArrayList bannerIds, I7.d_2 $completion) {
        // Delete and insert each run as their own callable, and neither is wrapped inside the
        // other here.
        return y0.f_2.c(this.database, new DatabaseCallable(0, this, bannerIds), $completion);
    }

    @Override
    public final Object insertBannerOverlays(List bannerOverlays, I7.d_2 $completion) {
        return y0.f_2.c(this.database, new ReleaseRowCallable(0, this, bannerOverlays), $completion);
    }

    @Override
    public final e8.b0_2 observeBannerOverlays() {
        // Reads every overlay row with no filter. Only banner_overlay is listed as the observed
        // table.
        y0.s_2 statement = y0.s_2.g(0,
                "SELECT `banner_overlay`.`reference_id` AS `reference_id`, `banner_overlay`.`banner_id` AS `banner_id`, `banner_overlay`.`overlay_type` AS `overlay_type`, `banner_overlay`.`overlay_value` AS `overlay_value` FROM banner_overlay");
        return y0.f_2.a(this.database, new String[]{"banner_overlay"}, new ReleaseCallable(this, statement, 0));
    }

    @Override
    public final Object saveBannerOverlays(List bannerOverlays, I7.d_2 $completion) {
        // Saving goes through BannerOverlayDao.DefaultImpls.replaceBannerOverlays with this DAO as
        // receiver, not through a callable of its own.
        return BannerOverlayDao.DefaultImpls.replaceBannerOverlays(this, bannerOverlays, $completion);
    }
}
