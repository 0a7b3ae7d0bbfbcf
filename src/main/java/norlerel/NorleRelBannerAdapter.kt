package norlerel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBannerGroupBinding
import glideloader.GlideImageLoader
import app.imageload.ImageLoader
import images.ImageModel
import app.media.model.Banner
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import viewextensions.setClickAction
import viewextensions.setTextOrGone
import app.view.setVisible

class NorleRelBannerAdapter(
    private val imageRequestManager: ImageLoader,
    private val onBannerClick: (Banner) -> Unit
) : DiffListAdapter<Banner, NorleRelBannerAdapter.BannerViewHolder>(NorleRelDiffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return BannerViewHolder(
            ItemBannerGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class BannerViewHolder(
        private val binding: ItemBannerGroupBinding
    ) : BindingViewHolder<Banner>(binding) {
        override fun bind(item: Banner) {
            with(binding) {
                // Each bind replaces the click action, so a recycled view reports the banner it
                // currently shows.
                root.setClickAction(block = {
                    onBannerClick(item)
                })

                // The container stays visible if either title or subtitle has non-blank text.
                containerTitleSubtitle.setVisible(
                    !item.title.isNullOrBlank() ||
                            !item.subtitle.isNullOrBlank()
                )
                tvTitle.setTextOrGone(item.title)
                tvSubtitle.setTextOrGone(item.subtitle)
                // Banner images are requested straight from the Glide-backed loader
                val glideImageLoader = imageRequestManager as GlideImageLoader
                // The loader passed in must be a GlideImageLoader, or the cast above throws on the
                // first bind. If requestManager is null, no image request is started for this
                // banner.
                glideImageLoader.requestManager
                    ?.load(ImageModel(item.image))
                    ?.l(glideImageLoader.drawable(app.imageutil.R.drawable.bg_shimmer_s1))
                    ?.transform(x1.m_2())
                    ?.into(ivBanner)
            }
        }
    }
}
