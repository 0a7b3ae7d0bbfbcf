package app.review

/**
 * Writing and editing the signed-in user's reviews.
 */
interface ReviewInteractor
