/*
 * Builds a log text naming the release group id being persisted.
 */
package app.useractions

internal class PersistReleaseGroupMessage(private val releaseGroupId: String) :
    () -> String {

    override fun invoke(): String {
        return "Persisting release group: $releaseGroupId"
    }

}
