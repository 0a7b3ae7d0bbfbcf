package api

/** A password login; [profileId] picks a profile of the account, null for its main user. */
data class LoginRequest(val email: String, val password: String, val profileId: String?)
