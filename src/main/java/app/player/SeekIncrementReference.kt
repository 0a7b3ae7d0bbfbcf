/*
 * Callback that saves the seek increment and notifies the panel.
 */
package app.player

internal fun PlayerControlsPanel.seekIncrementReference(): (Int) -> Unit = fun (value: Int) {
		this.seekIncrement = value
		notifyChanged(PlayerControlsPanel.UpdateKind.SEEK_INCREMENT)
	}
