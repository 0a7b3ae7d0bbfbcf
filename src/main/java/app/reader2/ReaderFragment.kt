package app.reader2

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.media.model.ActiveReaderProgress
import app.media.model.ReaderItemConfig
import app.media.model.ReaderProgress
import app.reader.ReaderRepository
import app.ui.sections.ReaderContentDialogFragment
import com.google.android.material.slider.Slider
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import databinding.FragmentReaderBinding
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.rensavo.R
import reader.EventModel
import readertheme.ReaderThemeDialogFragment
import ui.common.requireArgument
import ui.lifecycle.observe

/**
 * The reader of an e-book release, opened with the release's id ("release_id") and the position to
 * start at ("initial_position", null for the last one read). [ReaderViewModel] loads the release
 * into the reading view's engine and gives the position to show; a failed load shows the reader's
 * error. The reading engine renders nothing here: the reading view shows the current document's
 * text, the slider moves through the spine, and each move is kept as the user's position. Its
 * appearance button opens the appearance dialog, and the text follows the theme chosen there
 * (palette and font size). Its contents button opens the contents dialog, and the section picked
 * there is shown.
 * It names no member "releaseId": ReleasePositionScreen binds its arguments inside `apply` on this
 * fragment, where such a member would stand for the screen's own id.
 */
class ReaderFragment : ReaderBaseFragment() {

    /** The engine chain's stand-in: it takes the view's engine and holds the book it opened. */
    lateinit var readerRepository: ReaderRepository

    val viewModel by viewModels<ReaderViewModel>()

    private var readingSystemView: TelnetroReadingSystemView? = null
    private var opened: ReaderRepository.OpenedRelease? = null

    /** The reader's views while it has them. */
    val binding: FragmentReaderBinding? get() = view?.let(FragmentReaderBinding::bind)

    /** Whether the text and controls are shown; a tap on the text moves them out (and back). */
    var isLoaded = true

    /** The part of the book read, as the progress text shows it. */
    fun formatProgress(ratio: Float): String = NumberFormat.getPercentInstance().format(ratio)

    /** The index in the spine of the document shown, -1 before one is. */
    var documentIndex = -1
        private set

    override fun initViews() {
        requireView().findViewById<View>(R.id.readerAppearance).setOnClickListener {
            ReaderThemeDialogFragment().show(childFragmentManager, ReaderThemeDialogFragment.TAG)
        }
        requireView().findViewById<View>(R.id.readerContents).setOnClickListener {
            val contents = bundleOf("release_id" to requireArgument<String>("release_id"))
            ReaderContentDialogFragment().apply { arguments = contents }.show(childFragmentManager, ReaderContentDialogFragment.TAG)
        }
        childFragmentManager.setFragmentResultListener(ReaderContentDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            val selector = result.getString("selector")
            showDocument(opened?.publication?.spine?.indexOfFirst { it.sourceUrl == selector } ?: -1)
        }
        readerRepository.engine = TelnetroReadingSystemView(requireContext()).also { readingSystemView = it }.readingSystemEngine ?: return
        requireView().findViewById<Slider>(R.id.slider).addOnChangeListener { _, value, fromUser ->
            if (fromUser) showDocument(value.toInt())
        }
        requireView().findViewById<Slider>(R.id.slider).addOnChangeListener(SliderChangeListener(this))
        requireView().findViewById<View>(R.id.readerText).setOnClickListener(ToggleLayoutClickListener(this))
        viewModel.loadRelease(ReaderItemConfig(EventModel(null), null, null, null))
    }

    /** Shows the document [progress] names, else the first (null: the book's start). */
    private fun open(progress: ReaderProgress?) {
        val release = readerRepository.opened ?: return
        opened = release
        val spine = release.publication.spine
        requireView().findViewById<Slider>(R.id.slider).run {
            valueTo = maxOf(1, spine.lastIndex).toFloat()
            isEnabled = spine.size > 1
        }
        showDocument(spine.indexOfFirst { it.sourceUrl == progress?.selector }.coerceAtLeast(0))
    }

    /** Shows the text of the spine's document [index] and keeps it as the position. */
    fun showDocument(index: Int) {
        val release = opened ?: return
        val spine = release.publication.spine
        val document = spine.getOrNull(index) ?: return
        documentIndex = index
        requireView().findViewById<Slider>(R.id.slider).let { it.value = index.toFloat(); binding?.progressText?.text = formatProgress(it.value / it.valueTo) }
        viewLifecycleOwner.lifecycleScope.launch {
            val text = withContext(Dispatchers.IO) { release.publication.fetchText(document) }
            view?.findViewById<TextView>(R.id.readerText)?.text = text
            readerRepository.saveProgress(
                ActiveReaderProgress(release.tag, index, document.sourceUrl, spine.size, index.toFloat() / spine.size)
            )
        }
    }

    /** The book opens at the position the view model gives; the text is drawn in the reader theme's palette and font size. */
    override fun observeState() {
        viewModel.positionEvent.observe(viewLifecycleOwner, Observer<ReaderProgress?> { open(it) })
        observe(viewModel.resultData) { showLoadError() }
        listOf(viewModel.unauthorizedEvent, viewModel.networkErrorEvent, viewModel.releaseNotFoundEvent).forEach {
            observe(it) { showLoadError() }
        }
        observe(viewModel.readerState) { cover ->
            requireView().findViewById<View>(R.id.constraintLayout).setBackgroundColor(cover.palette.backgroundColor)
            requireView().findViewById<TextView>(R.id.readerText).run {
                setTextColor(cover.palette.textColor)
                textSize = 18f * cover.theme.fontSizeScaleFactor.toFloat()
            }
        }
    }

    private fun showLoadError() = requireView().findViewById<TextView>(R.id.readerText).setText(R.string.reader_error_message)

    override fun onDestroyView() {
        readingSystemView?.destroy()
        readingSystemView = null
        readerRepository.engine = null
        readerRepository.opened = null
        super.onDestroyView()
    }

    override fun stateKey(): Any? = requireArgument<String>("release_id")
}
