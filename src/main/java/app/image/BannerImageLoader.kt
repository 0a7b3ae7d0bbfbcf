package app.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView

import androidx.annotation.DimenRes

import app.imageload.ImageLoader
import app.player.LoadBlurCoroutine
import app.player.PlayerBlurGenerator

import com.bumptech.glide.k_2

import contextutils.getDimensionPixelSizeRes

import imagemodel.RequestKey

import logging.logi

import n0.h_2

import no.rensavo.R

import q1.r_2
import x1.H_2
import x1.l_2
import x1.n_2
import x1.z_2

class BannerImageLoader (
    context: Activity,
    private val blurGenerator: k7.a_2<PlayerBlurGenerator>
)  :ImageLoader{
    private val context : Context = context
    private var glideManager : k_2? = null
    /**
     * Both caches are keyed by resource id, and entries are never removed.
     */
    private val placeholderIds = hashMapOf<Int, Int>()
    private val drawableCache = hashMapOf<Int, Drawable>()

    fun attachFragment(fragment: h_2){
        logi{"Attached to fragment"}
        val fragmentContext = fragment.r()
        A7.j_2.c(fragmentContext, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
        val retriever = com.bumptech.glide.b_2.a(fragmentContext).o
        A7.j_2.c(fragment.r(), "You cannot start a load on a fragment before it is attached or after it is destroyed")
        // Off the main thread the request manager is bound to the application instead of the fragment.
        glideManager = if (Looper.myLooper() != Looper.getMainLooper()) {
            retriever.b(fragment.r().applicationContext)
        } else {
            // On the main thread the request manager is tied to the fragment's lifecycle.
            if (fragment.p() != null) {
                retriever.m.a(fragment.p())
            }
            val fragmentManager = fragment.q()
            val attachedContext = fragment.r()
            val glide = com.bumptech.glide.b_2.a(attachedContext.applicationContext)
            retriever.n.a(attachedContext, glide, fragment.Y, fragmentManager, fragment.E())
        }
    }

    /**
     * The cached value is a pixel size from getDimensionPixelSizeRes, not a resource id.
     */
    fun getPlaceholderId(@DimenRes size : Int):Int = placeholderIds.getOrPut(size) { context.getDimensionPixelSizeRes(size) }
    fun getPlaceholderDrawable(drawableId: Int) = drawableCache.getOrPut(drawableId) { J.a_2.a_3.b(context,drawableId) }

    /**
     * Every load here is a no-op until attachFragment has set glideManager.
     */
    fun loadCover(imageView: ImageView, coverMap: Map<Int, String>) {
        glideManager?.g(RequestKey(coverMap))?.l(getPlaceholderDrawable(R.drawable.default_placeholder_stack_cover_middle))?.u(l_2(),n_2())?.C(imageView)
    }

    fun loadImages(imageView: ImageView, coverMap: Map<Int, String>) {
        glideManager?.g(RequestKey(coverMap))?.l(getPlaceholderDrawable(R.drawable.default_placeholder_stack_cover_back))?.u(l_2(),H_2(getPlaceholderId(R.dimen.default_poster_placeholder)))?.C(imageView)
    }

    fun loadThumbnail(imageView: ImageView, coverMap: Map<Int, String>) {
        glideManager?.g(RequestKey(coverMap))?.l(getPlaceholderDrawable(R.drawable.default_placeholder_stack_cover_front))?.u(l_2(),H_2(getPlaceholderId(R.dimen.default_poster_placeholder)))?.C(imageView)
    }

    fun loadByIdentifier(id:String, map : Map<Int, String>, onDrawable:(Drawable?,Int,Int)->Unit) {

        // Without an attached fragment this returns and onDrawable is never called.
        val manager = glideManager ?: return
        val generator = blurGenerator.get()
        // The blur load runs as a coroutine in the generator's scope.
        b8.f_2.b(generator.scope, null, null, LoadBlurCoroutine(generator,id,manager,map,onDrawable,null), 3)
    }

    fun loadBlurred(imageView: ImageView, map: Map<Int, String>) {
        glideManager?.g(RequestKey(map))?.G(z1.g_2().apply { a = I1.a_2(300) })?.l(getPlaceholderDrawable(R.drawable.default_background))?.t(z_2(),true)?.C(imageView)
    }

    fun loadWithCallbacks(
        imageView: ImageView,
        map: Map<Int, String>,
        onImageCached: (Drawable?) -> Unit,
        onLoadFailed: (Exception?) -> Unit
    ) {
        // The listener reports success or failure, and the request still targets imageView.
        glideManager?.g(RequestKey(map))?.G(z1.g_2().apply { a = I1.a_2(300) })?.l(getPlaceholderDrawable(R.drawable.default_background))?.D(object : G1.g_2<Drawable> {
            override fun c(exception: r_2?, target: H1.h_2<Drawable>) {
                onLoadFailed(exception)
            }
            override fun j(drawable: Drawable?, model: Any, dataSource: o1.a_2) {
                onImageCached(drawable)
            }
        })?.C(imageView)
    }
}
