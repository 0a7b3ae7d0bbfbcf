package app.login

import cleanup.SessionCleaner

/**
 * The per-user data the login starts afresh: [source] drops what an earlier user left before the
 * new user's session is read.
 */
class UserSession(val source: SessionCleaner)
