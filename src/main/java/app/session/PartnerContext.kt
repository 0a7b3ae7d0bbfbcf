package app.session

/**
 * A partner login under way: the web login starts at returnUrl and ends with handle, which is
 * then traded for tokens (handle grant).
 */
data class PartnerContext(val handle: String, val returnUrl: String)
