package app.media.model

/**
 * A share target available on this device.
 */
enum class ShareTarget { COPY, FACEBOOK, INSTAGRAM, MESSENGER, SMS, WHATSAPP }
