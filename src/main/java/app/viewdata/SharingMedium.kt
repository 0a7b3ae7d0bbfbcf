package app.viewdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.rensavo.R

/**
 * A way of sharing a release offered on the share screen, with the label and icon of its row.
 */
enum class SharingMedium(@StringRes val title: Int, @DrawableRes val icon: Int) {
	COPY(R.string.share_copy_link, android.R.drawable.ic_menu_edit),
	FACEBOOK(R.string.share_facebook_story, android.R.drawable.ic_menu_gallery),
	INSTAGRAM(R.string.share_instagram_story, android.R.drawable.ic_menu_camera),
	MESSENGER(R.string.share_messenger, android.R.drawable.sym_action_chat),
	SMS(R.string.share_sms, android.R.drawable.sym_action_email),
	WHATSAPP(R.string.share_whatsapp, android.R.drawable.sym_action_chat),
}
