/*
 * Adapter for onboarding pages that reports zero items. Each holder it creates inflates the item
 * layout, moves the title down by a pixel margin fixed at construction, and fills the title,
 * subtitle and optional image from OnboardingViewData.
 */
package app.onboarding

import app.navigation.FragmentNavigator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewdata.OnboardingViewData
import app.recycler.BindingViewHolder
import ui.binding.OnboardingItemBinding

class OnboardingAdapter(
    navigator: FragmentNavigator,
    topMarginPx: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Top margin in pixels that onCreateViewHolder gives to every inflated title.
     */
    private val topMarginPx: Int = topMarginPx

    // This flavor has no onboarding pages: the screen shows its logo and start button only. The
    // fragment builds this adapter on the first insets pass, so it must not throw.
    override fun getItemCount(): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OnboardingItemBinding.inflate(inflater, parent, false)

        // The cast throws ClassCastException if the title's parent does not give margin params.
        // Setting the params back at the end makes the view lay out again with the new margin.
        val marginLayoutParams = binding.title.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = topMarginPx
        binding.title.layoutParams = marginLayoutParams

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(null)
    }

    inner class ViewHolder(private val binding: OnboardingItemBinding)
        : BindingViewHolder<OnboardingViewData?>(binding) {
        override fun bind(item: OnboardingViewData?) {
            binding.title.setText(item!!.titleRes)
            binding.subtitle.setText(item.subtitleRes)

            // The image view is set only when imageRes is non-null; otherwise it keeps whatever it
            // showed before.
            item.imageRes?.let { binding.ivOnboarding.setImageResource(it) }
        }
    }

}
