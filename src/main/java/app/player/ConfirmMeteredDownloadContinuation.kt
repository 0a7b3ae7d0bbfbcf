/*
 * Passes false to the gate's download confirmation, then starts the download only after the role
 * check.
 */
package app.player

internal suspend fun PlayerViewModel.confirmMeteredNetworkDownload() {
        meteredNetworkGate.confirmDownload(false)
        checkUserRoleAndExecute(this::startDownload)
    }
