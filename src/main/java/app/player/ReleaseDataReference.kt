/*
 * Returns a callback that stores the release bundle on the panel and signals RELEASE_DATA.
 */
package app.player

import app.media.model.ReleaseBundle

internal fun PlayerControlsPanel.releaseDataReference(): (ReleaseBundle) -> Unit = fun (value: ReleaseBundle) {
		this.releaseData = value
		notifyChanged(PlayerControlsPanel.UpdateKind.RELEASE_DATA)
	}
