package app.review

/**
 * The reviews of releases as stored and fetched.
 */
interface ReviewRepository
