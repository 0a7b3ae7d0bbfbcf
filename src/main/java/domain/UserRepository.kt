package domain

import app.flow.AppConfig
import app.result.Result
import kotlinx.coroutines.flow.Flow

/** The signed-in user's features (kept per user in the database) and their e-mail. */
interface UserRepository {
    suspend fun fetchProfile(userId: String): Result<Unit>

    suspend fun fetchUserFeatures(userId: String): Result<Unit>

    /** Each flag follows the user ids of [config]; false while the user has no such feature on. */
    fun profilesFlow(config: AppConfig): Flow<Boolean>

    fun favouritesFlow(config: AppConfig): Flow<Boolean>

    fun borrowingFlow(config: AppConfig): Flow<Boolean>

    fun purchasesFlow(config: AppConfig): Flow<Boolean>

    fun wishlistFlow(config: AppConfig): Flow<Boolean>

    /** Whether the user's "profiles" feature is stored at all. */
    fun featuresFlow(config: AppConfig): Flow<Boolean>

    suspend fun submitEmail(userId: String, email: String?): Result<Unit>
}
