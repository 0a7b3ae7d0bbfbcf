package player

/** Where a playable resource is read from: the server, or a local copy in high or low resolution. */
enum class ResourceSourceType { REMOTE, HIGHRES_LOCAL, LOWRES_LOCAL }
