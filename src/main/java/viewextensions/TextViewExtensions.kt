package viewextensions

import android.widget.TextView
import app.view.setGone

/** Shows [text], or hides the view (gone) when there is no text to show. */
fun TextView.setTextOrGone(text: CharSequence?) {
    this.text = text
    setGone(text.isNullOrBlank())
}
