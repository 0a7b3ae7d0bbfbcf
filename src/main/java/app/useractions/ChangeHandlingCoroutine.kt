/*
 * Runs one synced change through the handler method that matches its type, inside its own async
 * job. The type is the key of the first entry in the change body. The change, handler and base
 * change id are fixed at construction, and each launchIn call starts a new job in the given scope.
 * Any throwable raised while handling the change is logged with the change id and not rethrown.
 */
package app.useractions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import no.rensavo.data.common.model.dto.ChangeDto
import sdk.logging.logDebug
import sdk.logging.logErrorWithThrowable

internal class ChangeHandlingCoroutine(
    private val change: ChangeDto,
    private val handler: ChangesHandler,
    private val baseChangeId: String
) {

    fun launchIn(scope: CoroutineScope): Deferred<Unit> {
        return scope.async<Unit> {
            try {
                // If the body is empty, first() throws; the catch below then only logs the error.
                // Only the first entry is read, and any further entries are ignored.
                val entry = change.body.entries.first()
                val changeType = entry.key
                val changeTypeData = entry.value
                logDebug(this) {
                    "Handling user change for: $changeType"
                }

                // The change's method field is passed as the timestamp, but only to the bookmark
                // and release-group handlers.
                val timestamp = change.method
                // A type matching none of the four keys falls through with no handler call and no
                // log of its own.
                when (changeType) {
                    "rating" ->
                        handler.handleRating(baseChangeId, changeTypeData)

                    "release" ->
                        handler.handleReleaseChange(baseChangeId, changeTypeData)

                    "bookmark" ->
                        handler.handleBookmarkAction(baseChangeId, timestamp, changeTypeData)

                    "release-group" ->
                        handler.handleReleaseGroupAction(baseChangeId, timestamp, changeTypeData)
                }
            } catch (t: Throwable) {
                logErrorWithThrowable(this, t) {
                    "Unable to handle user change entry for change: ${change.id}"
                }
            }
        }
    }

}
