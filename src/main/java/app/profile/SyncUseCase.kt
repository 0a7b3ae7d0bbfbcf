package app.profile

/**
 * Brings the changes the user made on other devices into the local store.
 */
fun interface SyncUseCase {
    suspend operator fun invoke()
}
