/*
 * Pauses or cancels every download the controller lists, one id at a time, in the order getIds
 * returns them.
 */
package app.download2

import app.download.controller.DownloadController

internal class DownloadQueueInteractor(private val controller: DownloadController) {

  suspend fun pauseDownloads() {
    controller.getIds().forEach { controller.pause(it) }
  }

  suspend fun cancelDownloads() {
    controller.getIds().forEach { controller.cancel(it) }
  }
}
