package offline

import remote.NoAnswerFailure

/** The request could not be made: the device is offline. */
class OfflineFailure(description: String?, body: Throwable?) : NoAnswerFailure(description, body)
