package no.rensavo.presentation.common.error

/**
 * An error a screen shows to the user, mapped from a failure by the view model.
 */
enum class ViewError {
    GENERIC,
    NETWORK_FAILURE,
    NO_INTERNET,
    OFFLINE_ACCESS,
    ONLINE_ACCESS,
    ERROR_REFRESHING_STATE,
}
