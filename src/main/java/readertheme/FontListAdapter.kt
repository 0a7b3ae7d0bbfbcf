/*
 * Shows one page per Font constant, in enum order, each giving the font's localized name drawn in
 * that font. The dialog looks fonts up by page position, so page index, index into fonts and Font
 * ordinal stay equal.
 */
package readertheme

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import ui.binding.TextPairBinding
import inflater.LayoutInflaterHelper
import sdk.logging.logErrorWithThrowable
import app.media.model.Font
import no.rensavo.R

class FontListAdapter :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	inner class FontViewHolder(
		val binding: TextPairBinding,
	) : RecyclerView.ViewHolder(binding.rootView)

	val fonts = Font.values()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflaterHelper.inflate(parent, R.layout.item_font, parent, false)
			?: throw NullPointerException("rootView")
		/**
		 * The item layout's root must be a MaterialTextView, and it serves as both the root and
		 * text2 of the binding.
		 */
		val textView = view as MaterialTextView
		return FontViewHolder(TextPairBinding(textView, textView))
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val viewHolder = holder as FontViewHolder
		val font = fonts[position]

		val binding = viewHolder.binding.text2
		val string = binding.context.getString(
			when (font) {
				Font.DEFAULT -> R.string.font_default
				Font.IBM_REGULAR -> R.string.font_ibm_regular
				Font.SF_UI_REGULAR -> R.string.font_sf_ui_regular
			},
		)
		binding.text = string
		runCatching {
			// A null source falls back to the system default typeface. An asset load that throws
			// is caught and logged instead of failing the bind, and the typeface is then not set
			// for this bind.
			binding.typeface = font.source?.let { Typeface.createFromAsset(binding.context.assets, it) } ?: Typeface.DEFAULT
		}.onFailure {
			logErrorWithThrowable(binding, it) { it.message }
		}
	}

	override fun getItemCount(): Int = fonts.size
}
