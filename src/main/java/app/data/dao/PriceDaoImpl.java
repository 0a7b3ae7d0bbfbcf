package app.data.dao;

import app.database.entity.PriceEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the price table. Every query and insert goes through the one database handle given to
 * the constructor.
 */
public final class PriceDaoImpl implements PriceDao {
    public final y0.o_2 database;
    
    public final PriceInsertAdapter insertAdapter;

    public PriceDaoImpl(final y0.o_2 database) {
        this.database = database;
        this.insertAdapter = new PriceInsertAdapter(database);
    }

    @Override
    public e8.b0_2 observeByReleaseIds(final List releaseIds) {
        // Arguments are bound from index 1, one per release id, so the IN list needs exactly
        // releaseIds.size() placeholders. Three ids give three arguments, at indexes 1 to 3.
        final StringBuilder builder = androidx.datastore.preferences.protobuf.g_2.b("\n        SELECT *\n        FROM price\n        WHERE price.release_id IN (");
        final int _inputSize = releaseIds.size();
        A0.c_2.a(builder, _inputSize);
        builder.append(")");
        builder.append("\n");
        builder.append("        ");
        final String _sql = builder.toString();
        final int _argCount = 0 + _inputSize;
        final y0.s_2 _statement = y0.s_2.g(_argCount, _sql);
        int _argIndex = 1;
        for (String _item : (List<String>) releaseIds) {
            _statement.n(_argIndex, _item);
            _argIndex++;
        }
        final String[] _tables = new String[] {"price"};
        // Id 0 maps rows to PriceEntity and takes the statement built above.
        final DaoQueryCallable _callable = new DaoQueryCallable(0, this, _statement);
        return y0.f_2.a(database, _tables, _callable);
    }

    @Override
    public e8.b0_2 observeByReleaseId(final String releaseId) {
        final String _sql = "\n        SELECT *\n        FROM price\n        WHERE price.release_id = ?\n        ";
        final y0.s_2 _statement = y0.s_2.g(1, _sql);
        _statement.n(1, releaseId);
        final String[] _tables = new String[] {"price"};
        final QueryResultCallable _callable = new QueryResultCallable(this, _statement, 0);
        return y0.f_2.a(database, _tables, _callable);
    }

    @Override
    public Object insertPrices(final List<PriceEntity> entities,
            final Continuation<? super Unit> puid) {
        final Callable _callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                // p is reached only if the insert returns normally. k sits in finally, so it runs
                // even when the insert throws.
                PriceDaoImpl.this.database.c();
                try {
                    PriceDaoImpl.this.insertAdapter.f(entities);
                    PriceDaoImpl.this.database.p();
                    return Unit.INSTANCE;
                } finally {
                    PriceDaoImpl.this.database.k();
                }
            }
        };
        return y0.f_2.c(database, _callable, puid);
    }

    public static final class PriceInsertAdapter extends y0.i_2 {
        public PriceInsertAdapter(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // OR REPLACE makes a row that conflicts on a unique key overwrite the stored row
            // instead of failing.
            return "INSERT OR REPLACE INTO `price` (`release_id`,`currency`,`price`) VALUES (?,?,?)";
        }

        @Override
        public final void d(final C0.f_2 statement, final Object o) {
            final PriceEntity entity = (PriceEntity) o;
            statement.n(1, entity.releaseId);
            statement.n(2, entity.currency);
            statement.s(3, entity.price);
        }
    }
}
