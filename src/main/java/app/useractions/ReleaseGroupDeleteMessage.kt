/*
 * Builds a log text naming the release group id being deleted.
 */
package app.useractions

internal class ReleaseGroupDeleteMessage(private val releaseGroupId: String) :
    () -> String {

    override fun invoke(): String {
        return "Deleting release group, releaseGroupId: $releaseGroupId"
    }

}
