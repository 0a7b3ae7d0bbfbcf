package profile

import kotlinx.coroutines.flow.Flow

/**
 * What the signed-in user's subscription allows in My Books; null until fetchFeatures has loaded it.
 */
interface FeatureSource {

    /** Whether the user may borrow releases. */
    fun canEdit(): Flow<Boolean?>

    /** Whether the user may keep favourites. */
    fun canShare(): Flow<Boolean?>

    /** Whether the user may buy releases. */
    fun canDelete(): Flow<Boolean?>

    /** Loads the user's features from the backend. */
    suspend fun fetchFeatures()
}
