package user

import app.database.entity.UserFeatureEntity
import kotlinx.coroutines.flow.FlowCollector
import app.mapping.AccessEntryFactory
import model.UserFeatureStatus

// Maps each entity to its feature status and passes on only a loaded status, or null otherwise.
class ProfileMappingCollector<T>(
	private val downstream: FlowCollector<T>,
) : FlowCollector<UserFeatureEntity?> {
	override suspend fun emit(value: UserFeatureEntity?) {
		// A null entity, or a status other than Loaded, is passed on as null rather than dropped.
		val mapped = value?.let(AccessEntryFactory.mappers.statusMapper) as? UserFeatureStatus.Loaded
		// Unchecked cast, so T must accept null and the Loaded status.
		downstream.emit(mapped as T)
	}
}
