/*
 * Supplies the session as an AppConfig built from a stored source's state flow. Each constructor
 * only records the source, and getSession reads it on every call.
 */
package app.session

import app.flow.AppConfig
import app.flow.asFlow
import app.auth.CredentialsStore as SessionSource
import app.store.DownloadStateStore
import app.store.SessionStore
import javax.inject.Inject

class SessionTokenProvider private constructor(
  private val source: Any,
) : DownloadStateStore {

  @Inject constructor(sessionStore: SessionStore) : this(source = sessionStore)

  constructor(sessionSource: SessionSource) : this(source = sessionSource)

  override fun getSession(): AppConfig {
    return AppConfig((source as SessionStore).state().flow.asFlow())
  }
}
