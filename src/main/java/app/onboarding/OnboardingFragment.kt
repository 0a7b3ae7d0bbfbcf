/*
 * Shows the onboarding screen: a logo, a pager of onboarding pages, a tab layout and a start
 * button, laid out around the system bar insets. The view binding is built by looking up each
 * child view by id. While the fragment is resumed it sets its own status and navigation bar colors
 * and icon brightness, and onPause calls restoreSystemBars. initViews pads the root container,
 * positions the logo once it has a measured size, and only then creates the pager adapter with the
 * extra space needed in landscape. The start button records through the view model that onboarding
 * was seen, then navigates.
 */
package app.onboarding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import app.config.FeatureFlags
import contextutils.getDimensionPixelSizeRes
import contextutils.isLandscape
import no.rensavo.databinding.FragmentOnboardingBinding
import destinations.GoOnboarding
import presentation.util.applyInsetsBlock
import javax.inject.Inject
import app.navigation.FragmentNavigator
import setup.FragmentSetup
import viewbinding.fragmentViewBinding
import app.crashlytics.nativebridge.ViewUtils

class OnboardingFragment : BaseOnboardingFragment() {

    companion object

    /**
     * Passed to every OnboardingAdapter this fragment creates.
     */
    @Inject
    lateinit var viewDataProvider: FragmentNavigator

    /**
     * Only its lightStatusBars value is read, to choose the status bar icon brightness.
     */
    @Inject
    lateinit var presentationFeatureRouter: FeatureFlags

    private val viewModel: OnboardingViewModel by viewModels()
    /**
     * Each required child is looked up by id, and a missing one throws NullPointerException naming
     * the resource.
     */
    private val binding: FragmentOnboardingBinding? by fragmentViewBinding { view ->
        val btStart = ViewBindings.findChildViewById<MaterialButton>(view, 2131361981)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131361981)}")
        val flColor = ViewBindings.findChildViewById<FrameLayout>(view, 2131362067)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362067)}")
        val ivLogo = ViewBindings.findChildViewById<ImageView>(view, 2131362254)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362254)}")
        // The root must be a CoordinatorLayout or this cast throws; the same instance is passed as
        // both the first and fifth constructor argument.
        val coordinatorLayout = view as CoordinatorLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131362652)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362652)}")
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131362841)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362841)}")
        FragmentOnboardingBinding(coordinatorLayout, btStart, flColor, ivLogo, coordinatorLayout, tabLayout, pager)
    }

    init {
        // Runs at construction, before any lifecycle callback of this fragment.
        FragmentSetup.install(this)
    }

    override fun onResume() {
        super.onResume()
        // Each of the four bar changes below first sets this key on systemBarsController, then
        // changes one window or insets property.
        val key = key
        val statusBars = systemBarsController
        val statusBarColor = ContextCompat.getColor(requireContext(), 2131100550)
        statusBars.key = key
        statusBars.activity.window?.statusBarColor = statusBarColor
        val router = presentationFeatureRouter
        val lightStatusBars = systemBarsController
        lightStatusBars.key = key
        // If the controller has no insetsController, the icon brightness is left unchanged.
        lightStatusBars.insetsController?.isAppearanceLightStatusBars = router.lightStatusBars
        val navigationBars = systemBarsController
        val navigationBarColor = ContextCompat.getColor(requireContext(), 2131100549)
        navigationBars.key = key
        navigationBars.activity.window?.navigationBarColor = navigationBarColor
        val lightNavigationBars = systemBarsController
        lightNavigationBars.key = key
        lightNavigationBars.insetsController?.isAppearanceLightNavigationBars = false
    }

    override fun onPause() {
        super.onPause()
        // The bar settings made in onResume are handed back to restoreSystemBars when the fragment
        // leaves the foreground.
        restoreSystemBars()
    }

    override fun initViews() {
        // Without a view binding nothing is wired, including the start button.
        val binding = this.binding ?: return

        binding.rootContainer.applyInsetsBlock { v, windowInsets, _ ->
            val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Top padding is kept as is; the other sides add both inset types, so a 48 px
            // navigation bar with no bottom status inset gives 48 px bottom padding.
            v.setPadding(
                statusBars.left + navigationBars.left,
                v.paddingTop,
                statusBars.right + navigationBars.right,
                statusBars.bottom + navigationBars.bottom
            )
            // The insets are returned unconsumed, so the logo's own insets block still receives
            // them.
            windowInsets
        }

        // The logo has to be measured before the pager content can be offset below it.
        val logo = binding.ivLogo
        if (!logo.isLaidOut || logo.isLayoutRequested) {
            // The listener waits for the logo's first layout so that measuredHeight is valid in
            // the landscape calculation.
            logo.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener is removed first, so the insets block is installed only once.
                    v.removeOnLayoutChangeListener(this)
                    logo.applyInsetsBlock { v2, windowInsets, _ ->
                        val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                        val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        var extraSpace = 0
                        val marginTopValue = requireContext().getDimensionPixelSizeRes(2131166027)
                        // For example, a 24 px dimension with a 63 px status bar and no top
                        // navigation inset gives a 87 px top margin.
                        val totalMarginTop = marginTopValue + statusBars.top + navigationBars.top
                        val layoutParams = v2.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topMargin = totalMarginTop
                        v2.layoutParams = layoutParams
                        // In landscape the pages are offset below the logo: a 100 px tall logo
                        // with an 87 px margin and a 16 px bottom space gives extraSpace 203.
                        if (activity.isLandscape()) {
                            val logoBottom = v2.measuredHeight + totalMarginTop
                            val bottomSpace = requireContext().getDimensionPixelSizeRes(2131166079)
                            extraSpace = bottomSpace + logoBottom
                        }
                        // The view may be gone by the time insets arrive; the insets are then
                        // returned without creating an adapter.
                        val currentBinding = this@OnboardingFragment.binding ?: return@applyInsetsBlock windowInsets
                        // The adapter is created only on the first inset pass, so later passes do
                        // not replace it and its extraSpace stays fixed.
                        if (currentBinding.vpOnboarding.adapter == null) {
                            currentBinding.vpOnboarding.adapter = OnboardingAdapter(viewDataProvider, extraSpace)
                        }
                        windowInsets
                    }
                }
            })
        } else {
            // Same calculation as in the layout listener, run directly because the logo is already
            // measured.
            logo.applyInsetsBlock { v, windowInsets, _ ->
                val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                var extraSpace = 0
                val marginTopValue = requireContext().getDimensionPixelSizeRes(2131166027)
                val totalMarginTop = marginTopValue + statusBars.top + navigationBars.top
                val layoutParams = v.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = totalMarginTop
                v.layoutParams = layoutParams
                if (activity.isLandscape()) {
                    val logoBottom = v.measuredHeight + totalMarginTop
                    val bottomSpace = requireContext().getDimensionPixelSizeRes(2131166079)
                    extraSpace = bottomSpace + logoBottom
                }
                val currentBinding = this@OnboardingFragment.binding ?: return@applyInsetsBlock windowInsets
                if (currentBinding.vpOnboarding.adapter == null) {
                    currentBinding.vpOnboarding.adapter = OnboardingAdapter(viewDataProvider, extraSpace)
                }
                windowInsets
            }
        }

        // Start ends the onboarding and goes to the onboarding destination through the view
        // model's router.
        ViewUtils.onClick(binding.btStart) {
            // The seen flag is stored before navigating.
            viewModel.onboardingShown()
            viewModel.router.navigate(GoOnboarding.destination())
        }
    }

    /**
     * Nothing is observed; the screen has no state updates.
     */
    override fun observeState() {}
}
