package api

/** A partner (OpenID) login: [handle] ends the web login; [profileId] as in [LoginRequest]. */
data class OpenIdAuthRequest(val handle: String, val profileId: String?)
