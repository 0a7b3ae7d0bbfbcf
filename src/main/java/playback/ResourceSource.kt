package playback

/** Whether a resource plays online or from the device. */
enum class ResourceSource { ONLINE, LOCAL }
