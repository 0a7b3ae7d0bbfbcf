package app.util

import app.flow.AppConfig
import kotlinx.coroutines.flow.firstOrNull

/** The user id of the session now, null while nobody is logged in (AppConfig's empty id). */
suspend fun AppConfig.first(): String? = firstOrNull()?.ifEmpty { null }
