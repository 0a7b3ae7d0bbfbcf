package app.bookshelf.add

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The layout of the horizontal release rows in the section lists (series, actors).
 */
object ActorsLayoutManagerFactory {
    fun create(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}
