/*
 * Renders one download button whose icon, progress bar, optional label and click action follow a
 * DownloadStatus. Assigning downloadStatus reconfigures the views and the label. Assigning a
 * non-null downloadProgress updates the bar and the label. A click is routed by the status at
 * click time to the download, cancel or remove callback, and detaching clears all three callbacks,
 * so they must be set again after a reattach.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import app.media.model.DownloadStatus
import no.rensavo.R
import no.rensavo.databinding.ViewDownloadBinding
import viewbinding.viewBinding
import app.view.setOnClick
import app.view.setVisible

class DownloadView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private var onDownloadClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null
    private var onRemoveClick: (() -> Unit)? = null

    private val binding by viewBinding(ViewDownloadBinding::inflate)
    private val showLabel: Boolean

    /**
     * Null is stored without touching the bar or the label; the NONE branch of downloadStatus
     * clears it this way.
     */
    var downloadProgress: Int? = null
        set(value) {
            field = value
            downloadProgress?.let {
                binding.pbDownload.progress = it
                updateStatusText()
            }
        }

    /**
     * The initial NONE does not pass through this setter, so label visibility and the icon follow
     * the status only after the first assignment.
     */
    var downloadStatus: DownloadStatus = DownloadStatus.NONE
        set(value) {
            // A view whose first status is COMPLETED shows the tick, which the COMPLETED branch keeps.
            if (value == DownloadStatus.COMPLETED && field == DownloadStatus.NONE) binding.ivDownload.setImageResource(R.drawable.ic_download_complete)
            field = value

            binding.tvDownload.setVisible(showLabel)
            with(binding.ivDownload) {
                when (downloadStatus) {
                    DownloadStatus.NONE -> {
                        binding.pbDownload.apply {
                            progress = 0
                            setVisible(false)
                        }
                        setImageResource(R.drawable.ic_download)
                        downloadProgress = null
                        binding.root.isClickable = true
                    }
                    // The progress bar is shown but keeps its last progress until downloadProgress
                    // is set.
                    DownloadStatus.IN_PROGRESS, DownloadStatus.PROCESSING -> {
                        binding.pbDownload.setVisible(true)
                        setImageResource(R.drawable.ic_download_complete)
                        binding.root.isClickable = true
                    }
                    // Only clickability changes here, so the progress bar stays visible when the
                    // view comes from IN_PROGRESS.
                    DownloadStatus.COMPLETED -> {
                        binding.root.isClickable = false
                    }
                }
            }
            updateStatusText()
        }

    init {
        // The TypedArray must be recycled after reading. showLabel defaults to false, and the tint
        // is applied only if the attribute is set.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadView, 0, 0)
        showLabel = typedArray.getBoolean(R.styleable.DownloadView_showLabel, false)
        typedArray.getColorStateList(R.styleable.DownloadView_downloadIconTint)?.let {
            binding.ivDownload.imageTintList = it
        }
        typedArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lambda reads downloadStatus and the callback fields when the click happens, so later
        // setter calls take effect without registering again.
        setOnClick {
            when (downloadStatus) {
                DownloadStatus.NONE -> onDownloadClick?.invoke()
                DownloadStatus.IN_PROGRESS, DownloadStatus.PROCESSING -> onCancelClick?.invoke()
                DownloadStatus.COMPLETED -> onRemoveClick?.invoke()
            }
        }
    }

    override fun onDetachedFromWindow() {
        onRemoveClick = null
        onCancelClick = null
        onDownloadClick = null
        // onAttachedToWindow registers the listener again, but the callbacks stay null until they
        // are set anew.
        setOnClickListener(null)
        super.onDetachedFromWindow()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Forwards the enabled state to the icon, so its drawable state follows the button.
        binding.ivDownload.isEnabled = enabled
    }

    fun setImageTintList(tintList: ColorStateList) {
        binding.ivDownload.imageTintList = tintList
    }

    fun setOnCancelClickListener(onCancelClick: () -> Unit) {
        this.onCancelClick = onCancelClick
    }

    fun setOnDownloadClickListener(onDownloadClick: () -> Unit) {
        this.onDownloadClick = onDownloadClick
    }

    fun setOnRemoveClickListener(onRemoveClick: () -> Unit) {
        this.onRemoveClick = onRemoveClick
    }

    private fun updateStatusText() {
        // no text is shown if no label is enabled
        if (showLabel) {
            when (downloadStatus) {
                DownloadStatus.NONE -> {
                    binding.tvDownload.text = context.getString(R.string.download_button)
                }
                DownloadStatus.IN_PROGRESS, DownloadStatus.PROCESSING -> {
                    // show progress when available
                    downloadProgress?.let {
                        binding.tvDownload.text = context.getString(
                            R.string.download_progress,
                            it
                        )
                    }
                }
                DownloadStatus.COMPLETED -> {
                    binding.tvDownload.text = resources.getString(R.string.downloaded_button)
                }
            }
        }
    }
}
