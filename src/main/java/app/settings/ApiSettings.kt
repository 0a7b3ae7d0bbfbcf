package app.settings

import app.auth.config.ClientConfig
import auth.CredentialRegistry

/**
 * The API client's own set-up: the app as a client of the backend, and who hears of credentials.
 */
class ApiSettings(val config: ClientConfig, val listeners: CredentialRegistry)
