package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment

/**
 * Loads the image for the given identifier and parameters as the fragment's background.
 */
internal fun FullScreenPlayerFragment.backgroundRequestReference(): (Pair<String, Map<String, Any>>) -> Unit = fun (requestBuilder: Pair<String, Map<String, Any>>) {
		// The pair has the shape built by releaseToCoverRequest: release id, then cover
		// parameters.
		val (identifier, builder) = requestBuilder
		imageLoader.loadByIdentifier(
			identifier = identifier,
			parameters = builder,
			handler = BackgroundChangeHandler(this)
		)
	}
