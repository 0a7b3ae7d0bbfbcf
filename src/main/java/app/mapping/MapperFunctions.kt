package app.mapping

/**
 * A one-argument mapping function.
 */
typealias UnaryFunction<T, R> = (T) -> R

/**
 * A two-argument mapping function.
 */
typealias BiFunction<T, U, R> = (T, U) -> R

/**
 * Builds a mapper whose body reads the input as its receiver.
 */
@Suppress("FunctionName")
fun <T, R> Mapper(block: T.() -> R): UnaryFunction<T, R> = { it.block() }

/**
 * Builds a mapper whose body reads the input as its receiver and takes one more argument.
 */
@Suppress("FunctionName")
fun <T, R, C> Mapper(block: T.(C) -> R): BiFunction<T, C, R> = { input, extra -> input.block(extra) }

/** The id of a user, as the extra argument of a mapper. */
typealias UserId = String

/** The id of a release, as the extra argument of a mapper. */
typealias ReleaseId = String

/** The id of an avatar image, as the key of the avatar images. */
typealias AvatarId = String

/** The releases' rows, each by [ReleaseSummaryBuilder]. */
fun List<no.rensavo.data.common.model.dto.ReleaseDto>.releaseListMapper(): List<app.database.entity.ReleaseEntity> =
    map(ReleaseSummaryBuilder)
