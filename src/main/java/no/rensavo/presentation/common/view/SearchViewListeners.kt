package no.rensavo.presentation.common.view

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.view.setVisible

/** The clear button's click: see [BeatSearchView.handleClearClick]. */
class SearchClearListener(private val searchView: BeatSearchView) : View.OnClickListener {
    override fun onClick(v: View?) = BeatSearchView.handleClearClick(searchView)
}

/** The query field's focus changes: see [BeatSearchView.handleFocusChange]. */
class SearchFocusListener(private val searchView: BeatSearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) = BeatSearchView.handleFocusChange(searchView, hasFocus)
}

/** The keyboard's action key: see [BeatSearchView.handleEditorAction]. */
class SearchEditorActionListener(private val searchView: BeatSearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        BeatSearchView.handleEditorAction(searchView, actionId)
}

/** Shows the clear button only while the field holds text. */
class QueryTextWatcher(private val searchView: BeatSearchView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        searchView.clearButton.setVisible(!s.isNullOrEmpty())
    }
}
