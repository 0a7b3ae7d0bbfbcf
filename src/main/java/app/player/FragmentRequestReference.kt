package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment

/**
 * Loads the image for the given identifier and parameters as the fragment's background.
 */
internal fun FullScreenPlayerFragment.backgroundRequestReference(): (Pair<String, Map<Int, String>>) -> Unit = fun (requestBuilder: Pair<String, Map<Int, String>>) {
		// The pair has the shape built by releaseToCoverRequest: release id, then cover
		// parameters.
		val (identifier, builder) = requestBuilder
		imageLoader.loadByIdentifier(
			identifier = identifier,
			parameters = builder,
			handler = BackgroundChangeHandler(this)
		)
	}
