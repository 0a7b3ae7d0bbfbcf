package app.analytics2

// Carries no values: every instance is equal to every other one.
class AnalyticsEvent {
    /**
     * Equality ignores all state, so collections treat any two events as duplicates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AnalyticsEvent
    }

    override fun hashCode(): Int = AnalyticsEvent::class.hashCode()

    /**
     * The text is fixed and never reflects anything about the instance.
     */
    override fun toString(): String = "AnalyticsEvent(eventType=null, eventProperties=null, userProperties=null)"
}
