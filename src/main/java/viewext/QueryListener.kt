package viewext

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Reports every change of the field's text to [listener] as a plain string. */
fun EditText.setQueryListener(listener: (String) -> Unit) {
    doAfterTextChanged { listener(it?.toString().orEmpty()) }
}
