package app.viewdata

/**
 * A way of sharing a release offered on the share screen.
 */
enum class SharingMedium {
	COPY,
	FACEBOOK,
	INSTAGRAM,
	MESSENGER,
	SMS,
	WHATSAPP,
}
