/*
 * Loads cover, poster, blurred and callback-driven images into ImageViews through a Glide
 * RequestManager set by attachFragment. Until that call, every load method does nothing, because
 * each one goes through the nullable glideManager. Placeholder drawables and pixel sizes from
 * dimension resources are looked up once per resource id and kept in maps. Blurred images for an
 * identifier are delegated to a PlayerBlurGenerator obtained through dagger.Lazy.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.imageload.ImageLoader
import app.player.loadBlur
import app.player.PlayerBlurGenerator

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import contextutils.getDimensionPixelSizeRes

import images.ImageModel

import sdk.logging.logInfo

import no.rensavo.R


class BannerImageLoader (
    context: Activity,
    private val blurGenerator: dagger.Lazy<PlayerBlurGenerator>
)  :ImageLoader{
    /**
     * The Activity is kept only as a Context for resource lookups.
     */
    private val context : Context = context
    var glideManager : RequestManager? = null
    /**
     * Keyed by dimension resource id; the values are pixel sizes from getDimensionPixelSizeRes.
     */
    private val placeholderIds = hashMapOf<Int, Int>()
    /**
     * Keyed by drawable resource id, so each placeholder Drawable is loaded once and the same
     * instance is reused for later requests.
     */
    private val drawableCache = hashMapOf<Int, Drawable>()

    fun attachFragment(fragment: Fragment){
        logInfo{"Attached to fragment"}
        // Off the main thread Glide binds the request manager to the application, on it to the
        // fragment's lifecycle.
        glideManager = Glide.with(fragment)
    }

    fun getPlaceholderId(@DimenRes size : Int):Int = placeholderIds.getOrPut(size) { context.getDimensionPixelSizeRes(size) }
    /**
     * getOrPut stores the first lookup; the !! throws if ContextCompat returns no drawable for the
     * id.
     */
    fun getPlaceholderDrawable(drawableId: Int) = drawableCache.getOrPut(drawableId) { ContextCompat.getDrawable(context,drawableId)!! }

    override fun loadCover(imageView: ImageView, coverMap: Map<Int, String>) {
        // CenterCrop first fills the view's size, then CircleCrop cuts that result to a circle.
        glideManager?.load(ImageModel(coverMap))?.placeholder(getPlaceholderDrawable(R.drawable.default_placeholder_stack_cover_middle))?.transform(CenterCrop(),CircleCrop())?.into(imageView)
    }

    override fun loadImages(imageView: ImageView, coverMap: Map<Int, String>) {
        // Same chain as loadThumbnail except for the placeholder; the corner radius is the pixel
        // size of default_poster_placeholder.
        glideManager?.load(ImageModel(coverMap))?.placeholder(getPlaceholderDrawable(R.drawable.default_placeholder_stack_cover_back))?.transform(CenterCrop(),RoundedCorners(getPlaceholderId(R.dimen.default_poster_placeholder)))?.into(imageView)
    }

    override fun loadThumbnail(imageView: ImageView, coverMap: Map<Int, String>) {
        glideManager?.load(ImageModel(coverMap))?.placeholder(getPlaceholderDrawable(R.drawable.default_placeholder_stack_cover_front))?.transform(CenterCrop(),RoundedCorners(getPlaceholderId(R.dimen.default_poster_placeholder)))?.into(imageView)
    }

    override fun loadByIdentifier(id:String, map : Map<Int, String>, onDrawable:(Drawable,Int,Int)->Unit) {

        // Returns before calling get on the Lazy, so the blur generator is not requested while no
        // fragment is attached.
        val manager = glideManager ?: return
        val generator = blurGenerator.get()
        generator.loadBlur(id, manager, map, onDrawable)
    }

    override fun loadBlurred(imageView: ImageView, map: Map<Int, String>) {
        // Cross-fades in over 300 ms from the default_background placeholder and scales the whole
        // image inside the view with FitCenter.
        glideManager?.load(ImageModel(map))?.transition(DrawableTransitionOptions.withCrossFade(300))?.placeholder(getPlaceholderDrawable(R.drawable.default_background))?.transform(FitCenter())?.into(imageView)
    }

    override fun loadWithCallbacks(
        imageView: ImageView,
        map: Map<Int, String>,
        onImageCached: (Drawable?) -> Unit,
        onLoadFailed: (Exception?) -> Unit
    ) {
        glideManager?.load(ImageModel(map))?.transition(DrawableTransitionOptions.withCrossFade(300))?.placeholder(getPlaceholderDrawable(R.drawable.default_background))?.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // Returning false leaves Glide to update the ImageView as it normally does after a
                // failure.
                onLoadFailed(exception); return false
            }
            override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Returning false means the callback only observes the drawable, and Glide still
                // sets it on the ImageView.
                onImageCached(drawable); return false
            }
        })?.into(imageView)
    }
}
