package config

import kotlin.time.Duration

/**
 * How far the position must move while playing before a periodic progress is dispatched.
 */
data class ProgressConfig(val threshold: Duration)
