package user

import app.database.entity.UserFeatureEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Switches to the feature flow loaded for each value emitted upstream.
class FeatureStatusFlatMapper(
	private val repository: EditorActionListener,
	private val userId: String,
) {
	/**
	 * emitAll collects the loaded flow to completion before returning, so the next upstream value
	 * waits for it.
	 */
	suspend operator fun invoke(upstream: FlowCollector<UserFeatureEntity?>, value: String) =
		upstream.emitAll(repository.dataSource.loadFeatures(value, userId))
}
