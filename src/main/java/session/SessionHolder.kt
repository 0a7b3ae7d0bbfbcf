/*
 * Wraps a SessionStore and exposes it as a public property.
 */
package session

import session.store.SessionStore

class SessionHolder(val sessionStore: SessionStore)
