/*
 * Search box that inflates its own text field and clear button, then attaches listener objects
 * built with this view. The companion's handlers take the view as a parameter and can reach its
 * private keyboard toggle. Submitting reports the text to onQueryTextChangeListener and hides the
 * keyboard, and losing focus also hides it. The clear button either empties the field or drops
 * focus.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import no.rensavo.R
import androidx.appcompat.widget.AppCompatEditText
import viewext.setQueryListener

class BeatSearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    interface OnQueryTextListener {
        fun onQueryChange(newText: String)
        fun onQuerySubmit(query: String)
    }

    companion object {
        /**
         * Returns true, consuming the action, only for unspecified or search actions; any other
         * action falls through to default handling.
         */
        fun handleEditorAction(view: BeatSearchView, actionId: Int) =
            (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH).apply {
                if (this) {
                    view.onQueryTextChangeListener?.onQuerySubmit(view.queryInput.text.toString())
                    view.setImeVisibility(false)
                }
            }

        fun handleFocusChange(view: BeatSearchView, hasFocus: Boolean) {
            if (!hasFocus) {
                view.setImeVisibility(false)
            }
        }

        fun handleClearClick(view: BeatSearchView) {
            view.queryInput.run {
                // A press on non-empty text empties it and reopens the keyboard; the next press,
                // on now-empty text, gives up focus.
                if (TextUtils.isEmpty(text.toString())) {
                    view.clearFocus()
                } else {
                    setText("")
                    requestFocus()
                    view.setImeVisibility(true)
                }
            }
        }
    }

    val clearButton: ImageButton
    val queryInput: AppCompatEditText
    var onQueryTextChangeListener: OnQueryTextListener? = null

    /**
     * The getter returns the field's live Editable rather than a snapshot.
     */
    var query: CharSequence?
        get() = queryInput.text
        set(query) {
            queryInput.setText(query)
            // The cursor goes to the end of the new text, so setting "rock" leaves it at 4.
            if (query != null) {
                queryInput.setSelection(queryInput.length())
            }
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_search, this, true)

        clearButton = view.findViewById(R.id.search_clear)
        queryInput = view.findViewById(R.id.search_text)

        clearButton.setOnClickListener(SearchClearListener(this))
        queryInput.onFocusChangeListener = SearchFocusListener(this)
        queryInput.setOnEditorActionListener(SearchEditorActionListener(this))
        queryInput.setQueryListener(SearchQueryListener(this))
        queryInput.addTextChangedListener(QueryTextWatcher(this))
    }

    private fun setImeVisibility(visible: Boolean) {
        (context.getSystemService(InputMethodManager::class.java)).apply {
            if (!visible) {
                // Hiding uses this view's window token, so it does not depend on which child holds
                // focus.
                hideSoftInputFromWindow(windowToken, 0)
            } else {
                showSoftInput(queryInput, 0)
            }
        }
    }
}
