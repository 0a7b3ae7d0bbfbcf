package app.db.migration;

import D0.c_2;
import app.api.RangeFormatter;
import z0.a_2;

public final class DropQuotaTable extends a_2 {

    public final RangeFormatter quotaHelper = new RangeFormatter();

    public DropQuotaTable() {
        super(32, 33);
    }

    @Override
    public final void a(c_2 database) {
        // A plain DROP TABLE without IF EXISTS fails if quota is already absent.
        database.l("DROP TABLE `quota`");
        // Only checks that the spec is present.
        this.quotaHelper.getClass();
    }
}
