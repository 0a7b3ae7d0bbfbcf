/*
 * Builds two callbacks: one stores the panel's playback speed and signals that update, the other
 * navigates to a series' details.
 */
package app.player

import navigation.Destinations
import series.SeriesListViewModel

internal fun PlayerControlsPanel.playbackSpeedReference(): (Float) -> Unit = fun (value: Float) {
		this.playbackSpeed = value
		this.notifyChanged(PlayerControlsPanel.UpdateKind.PLAYBACK_SPEED)
	}

internal fun SeriesListViewModel.seriesDetailsReference(): (String) -> Unit = fun (seriesId: String) {
		navigator.navigate(Destinations.seriesDetails(seriesId))
	}
