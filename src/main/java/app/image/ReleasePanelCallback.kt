package app.image

import android.graphics.drawable.Drawable

import no.rensavo.presentation.common.view.CoverPostAction

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ReleasePanelCallback(private val onDrawable: CoverPostAction) : RequestListener<Drawable> {
    // Load failures are ignored; false lets Glide go on as usual.
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false
    /**
     * Successful loads pass the drawable to onDrawable; false lets Glide still set it on the target.
     */
    override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {onDrawable(drawable); return false}
}
