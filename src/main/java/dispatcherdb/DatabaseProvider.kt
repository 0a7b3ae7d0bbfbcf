package dispatcherdb

import android.content.Context
import javax.inject.Provider
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase
import providers.DispatcherProvider

/** Opens the database with [module] in the context [context] gives. */
class DatabaseProvider(
    private val module: DispatcherProvider,
    private val context: Provider<Context>,
) : Provider<DispatcherDatabase> {
    override fun get(): DispatcherDatabase = module.provideDatabase(context.get())
}
