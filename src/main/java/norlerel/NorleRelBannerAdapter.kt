/*
 * Renders a list of Banner items as clickable cards, each with an optional title and subtitle and
 * an image loaded through Glide. The adapter extends DiffListAdapter with NorleRelDiffCallback, so
 * rows are matched by banner id. Each view holder's bind links the click to the callback given at
 * construction and fills the views.
 */
package norlerel

import android.view.LayoutInflater
import android.view.ViewGroup
import app.image.BannerImageLoader
import com.bumptech.glide.load.resource.bitmap.CenterInside
import no.rensavo.R
import no.rensavo.databinding.ItemBannerGroupBinding
import app.imageload.ImageLoader
import images.ImageModel
import app.media.model.Banner
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.view.setOnClick
import viewextensions.setTextOrGone
import app.view.setVisible

class NorleRelBannerAdapter(
    private val imageRequestManager: ImageLoader,
    private val onBannerClick: (Banner) -> Unit
) : DiffListAdapter<Banner, NorleRelBannerAdapter.BannerViewHolder>(NorleRelDiffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return BannerViewHolder(
            ItemBannerGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class BannerViewHolder(
        private val binding: ItemBannerGroupBinding
    ) : BindingViewHolder<Banner>(binding) {
        override fun bind(item: Banner) {
            with(binding) {
                // The listener is set again on every bind, so a recycled row reports its current
                // item rather than an earlier one.
                root.setOnClick {
                    onBannerClick(item)
                }

                // The text container shows when at least one of title or subtitle has non-blank
                // text; for example, a null title and a subtitle of " " hide it.
                containerTitleSubtitle.setVisible(
                    !item.title.isNullOrBlank() ||
                            !item.subtitle.isNullOrBlank()
                )
                tvTitle.setTextOrGone(item.title)
                tvSubtitle.setTextOrGone(item.subtitle)
                // Banner images are requested straight from the Glide-backed loader
                val glideImageLoader = imageRequestManager as BannerImageLoader
                // The loader passed in must be a BannerImageLoader, or the cast above throws on the
                // first bind. If its glideManager is null, no image request is started for this
                // banner.
                glideImageLoader.glideManager
                    ?.load(ImageModel(item.image.orEmpty()))
                    ?.placeholder(glideImageLoader.getPlaceholderDrawable(R.drawable.bg_shimmer_s1))
                    ?.transform(CenterInside())
                    ?.into(ivBanner)
            }
        }
    }
}
