/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the engine
 * behind a reading system view. It renders nothing; it knows the WebView it would render in and
 * opens EPUBs into publications (their spine and the text of each document), only once the
 * framework holds licence options (TelnetroReaderFramework.setLicenseOptions); it asks no licence
 * service.
 */
package com.telnetro.readingsystem.base

import android.webkit.WebView
import app.content.LicenseConfig
import com.telnetro.core.io.ZipResourceProvider
import com.telnetro.core.io.provider.launchWithCallbacks
import com.telnetro.core.io.ziparchive.ZipArchiveInformation
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ReadingSystemEngine(val webView: WebView) {

    /** Opens the EPUB in the config's data source; the callbacks run on the main thread. Refused without a licence. */
    fun loadEpub(
        config: EpubRandomAccessDataSourceLoadConfig,
        onSuccess: (ReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) = launchWithCallbacks(CoroutineScope(Dispatchers.Main), {
        if (LicenseConfig.apiKey == null) throw TelnetroException("No licence: the licence options are not set")
        EpubZipPublication(ZipResourceProvider(config.dataSource, ZipArchiveInformation.scan(config.dataSource)))
    }, onSuccess, onError)
}
