/*
 * Groups the context, progress resolver and remote progress client into one immutable value.
 */
package app.progresssync2

import android.content.Context
import fe.ProgressResolver
import zd.RemoteProgressClient

internal data class ProgressSyncClientConfiguration(
    val context: Context,
    val progressResolver: ProgressResolver,
    val remoteProgressClient: RemoteProgressClient
)
