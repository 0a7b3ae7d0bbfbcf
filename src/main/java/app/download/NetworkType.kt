package app.download

/**
 * The network the download worker may run on; NonMetered is the Wi-Fi-only option.
 */
enum class NetworkType { NonMetered, Metered, Connected }
