package dispatcherdb

import android.content.Context
import javax.inject.Provider
import reporting.ReportClient

/** The context of the [client] app. */
class ReportClientAdapter(private val client: ReportClient) : Provider<Context> {
    override fun get(): Context = client.context
}
