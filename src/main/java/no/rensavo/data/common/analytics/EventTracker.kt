package no.rensavo.data.common.analytics

/** The analytics events the app reports; [BeatEventTracker] sends them. */
interface EventTracker {
    /** A search the user ran. */
    fun logSearch(query: String)
}
