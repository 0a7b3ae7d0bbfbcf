/*
 * Builds a callback that stores a nullable playback error on the panel, then signals a
 * PLAYBACK_ERROR update.
 */
package app.player

import no.rensavo.presentation.common.error.ViewError

internal fun PlayerControlsPanel.playbackErrorReference(): (ViewError?) -> Unit = fun (value: ViewError?) {
		this.playbackError = value
		notifyChanged(PlayerControlsPanel.UpdateKind.PLAYBACK_ERROR)
	}
