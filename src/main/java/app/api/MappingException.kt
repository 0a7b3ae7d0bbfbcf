package app.api

/**
 * Thrown when a DTO that was read fine can't be turned into the app's model.
 */
class MappingException(message: String, cause: Throwable?) : Exception(message, cause)
