/*
 * Builds callbacks: one records the panel's sleep mode flag and notifies it, the other requests a
 * page fetch.
 */
package app.player

import series.SeriesListViewModel

internal fun PlayerControlsPanel.sleepModeReference(): (Boolean) -> Unit = fun (value: Boolean) {
		this.sleepModeActive = value
		notifyChanged(PlayerControlsPanel.UpdateKind.SLEEP_MODE)
	}

internal fun SeriesListViewModel.fetchPageReference(): (Int) -> Unit = fun (page: Int) {
		fetchPage(page)
	}
