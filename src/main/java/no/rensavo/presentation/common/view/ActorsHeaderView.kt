package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.imageload.ImageLoader
import app.media.model.Actor
import app.viewdata.ReleaseDetailsActorSectionViewData

/**
 * The head of an actor section: the first actor's picture and the names of all. A click opens
 * the actor when the section has one, and reports the first actor when it has several.
 */
class ActorsHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val image = ImageView(context)
    private val names = TextView(context)
    private var actors: List<Actor> = emptyList()
    private var onActorClick: ((String) -> Unit)? = null
    private var onMultipleActorsClick: ((Actor) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // A plain grey square stands for the picture until one loads (the stand-in has none).
        image.setBackgroundColor(0xFF9E9E9E.toInt())
        addView(image, LayoutParams(AVATAR_SIZE_PX, AVATAR_SIZE_PX))
        addView(names)
        setOnClickListener {
            val first = actors.firstOrNull() ?: return@setOnClickListener
            if (actors.size == 1) onActorClick?.invoke(first.id) else onMultipleActorsClick?.invoke(first)
        }
    }

    fun bind(item: ReleaseDetailsActorSectionViewData, imageLoader: ImageLoader) {
        actors = item.actors
        names.text = actors.joinToString { it.name }
        actors.firstOrNull()?.image?.let { imageLoader.loadThumbnail(image, it) }
    }

    fun setOnActorClickListener(listener: (String) -> Unit) {
        onActorClick = listener
    }

    fun setOnMultipleActorsClickListener(listener: (Actor) -> Unit) {
        onMultipleActorsClick = listener
    }

    private companion object {
        const val AVATAR_SIZE_PX = 96
    }
}
