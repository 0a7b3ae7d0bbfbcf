package app.release

/**
 * The release's status for the signed-in user (finished, wishlisted) as the details page changes it.
 */
interface ReleaseStatusInteractor
