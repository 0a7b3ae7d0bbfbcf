package app.reader2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.media.model.ActiveReaderProgress
import app.media.model.ReaderItemConfig
import app.media.model.ReaderProgress
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import app.media.model.DownloadStatus
import app.reader.ReaderRepository
import app.viewdata.BookmarkCreateViewData
import app.viewdata.ReadingPositionViewData
import bookmarks.CreateBookmarkDialogFragment
import no.rensavo.presentation.common.view.DownloadView
import ui.common.showLoginDialog
import ui.common.withArguments
import app.ui.sections.ReaderContentDialogFragment
import com.google.android.material.slider.Slider
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import databinding.FragmentReaderBinding
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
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
 * (palette, font, font size and line spacing). Its contents button opens the contents dialog, and the section picked
 * there is shown. Its download control downloads the book, cancels or removes it behind their
 * warnings; its favourite toggle adds the book to the user's favourites or takes it out; its finish
 * button marks the book finished; its bookmark button keeps where it stands.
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
        bindDownload()
        // Like the release page's favourite toggle: activated while a favourite, a tap adds or takes it out.
        requireView().findViewById<View>(R.id.readerFavorite).setOnClickListener { if (it.isActivated) viewModel.removeFromFavorites() else viewModel.addToFavorites() }
        observe(viewModel.bundleState) { view?.findViewById<View>(R.id.readerFavorite)?.isActivated = it?.isFavorite == true }
        requireView().findViewById<View>(R.id.readerFinish).setOnClickListener { viewModel.finishRelease() }
        // A bookmark where the reader stands, with the note the user gives it.
        requireView().findViewById<View>(R.id.readerBookmark).setOnClickListener {
            val release = opened ?: return@setOnClickListener
            val document = release.publication.spine.getOrNull(documentIndex) ?: return@setOnClickListener
            val position = ReadingPositionViewData.ReaderLocationViewData(document.sourceUrl, documentIndex.toFloat() / release.publication.spine.size)
            CreateBookmarkDialogFragment.newInstance(release.tag.releaseId, release.tag.trackId, position).show(childFragmentManager, CreateBookmarkDialogFragment.TAG)
        }
        childFragmentManager.setFragmentResultListener(CreateBookmarkDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            result.getParcelable<BookmarkCreateViewData>("bookmark_create_result")?.let(viewModel::createBookmark)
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
            if (index != documentIndex) return@launch
            view?.findViewById<TextView>(R.id.readerText)?.text = text
            readerRepository.saveProgress(
                ActiveReaderProgress(release.tag, index, document.sourceUrl, spine.size, index.toFloat() / spine.size)
            )
        }
    }

    /** The book opens at the position the view model gives; the text is drawn in the reader theme's palette, font, font size and line spacing, the progress and download label in its text colour. */
    override fun observeState() {
        viewModel.positionEvent.observe(viewLifecycleOwner, Observer<ReaderProgress?> { open(it) })
        observe(viewModel.resultData) { showLoadError() }
        listOf(viewModel.unauthorizedEvent, viewModel.networkErrorEvent, viewModel.releaseNotFoundEvent).forEach {
            observe(it) { showLoadError() }
        }
        observe(viewModel.releaseIdState) { binding?.textScrollView?.text = it }
        observe(viewModel.readerState) { cover ->
            requireView().findViewById<View>(R.id.constraintLayout).setBackgroundColor(cover.palette.backgroundColor)
            listOf(R.id.textScrollView, R.id.progressText, R.id.tv_download).forEach { requireView().findViewById<TextView>(it).setTextColor(cover.palette.textColor) }
            requireView().findViewById<TextView>(R.id.readerText).run {
                setTextColor(cover.palette.textColor)
                textSize = 18f * cover.theme.fontSizeScaleFactor.toFloat()
                setLineSpacing(0f, cover.theme.lineHeight)
                typeface = cover.theme.font?.typeface
            }
        }
    }

    /**
     * The download control: downloads the release for reading offline (a guest is asked to log in;
     * with Wi-Fi-only downloads on a metered network the user is asked first), shows its status and
     * progress, and cancels a running download or removes a finished one, each behind its warning.
     */
    private fun bindDownload() {
        val download = requireView().findViewById<DownloadView>(R.id.readerDownload)
        download.setOnDownloadClickListener { viewModel.download() }
        download.setOnCancelClickListener { showDownloadWarning(CANCEL_DOWNLOAD_KEY) }
        download.setOnRemoveClickListener { showDownloadWarning(REMOVE_DOWNLOAD_KEY) }
        observe(viewModel.downloadStatus) { download.downloadStatus = it ?: DownloadStatus.NONE }
        observe(viewModel.downloadProgress) { download.downloadProgress = it }
        observe(viewModel.downloadTrigger) {
            ActionDialogFragment.ActionDialogBuilder(requireContext()).apply {
                setTitle(R.string.info_dialog_title)
                setMessage(R.string.metered_download_dialog_text)
                setPositiveText(R.string.dialog_ok)
                setNegativeText(R.string.cancel)
            }.show(childFragmentManager, METERED_DOWNLOAD_KEY)
        }
        observe(viewModel.triggerEvent) { showLoginDialog(fm = childFragmentManager) }
        observe(viewModel.errorEvent) { Toast.makeText(requireContext(), R.string.reader_download_error, Toast.LENGTH_SHORT).show() }
        onPositive(METERED_DOWNLOAD_KEY, ConfirmMeteredDownloadLambda(this))
        onPositive(CANCEL_DOWNLOAD_KEY, CancelDownloadLambda(this))
        onPositive(REMOVE_DOWNLOAD_KEY, RemoveDownloadLambda(this))
    }

    /** The player's cancel and remove warnings, with the release's title. */
    private fun showDownloadWarning(key: String) = viewLifecycleOwner.lifecycleScope.launch {
        val title = viewModel.readerRepository.titleFlow(viewModel.releaseId).first()?.release?.title.orEmpty()
        ActionDialogFragment().withArguments("params" to ActionDialogParams(
            tag = key,
            title = getString(R.string.download_remove_dialog_title_stream),
            message = getString(R.string.download_remove_dialog_descr_stream, title),
            positiveButtonText = getText(R.string.ok_got_it),
            negativeButtonText = getText(R.string.cancel_got_it),
            neutralButtonText = null,
            isCancelable = true,
        )).show(childFragmentManager, key)
    }

    private fun onPositive(key: String, action: (Bundle) -> Unit) =
        childFragmentManager.setFragmentResultListener(key, viewLifecycleOwner) { _, result ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction).ifPositive { action(result) }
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

    companion object {
        const val METERED_DOWNLOAD_KEY = "reader_metered_download_dialog"
        const val CANCEL_DOWNLOAD_KEY = "cancel_download_warning_dialog"
        const val REMOVE_DOWNLOAD_KEY = "remove_download_warning_dialog"
    }
}
