/*
 * Turns the root view of the release details screen into a FragmentReleaseDetailsBinding by
 * passing each child ID to b_2.b and casting the result to the widget class the layout must use.
 * Most IDs are required, so a null result throws a NullPointerException whose message names the
 * resource; a few lookups let null through. The views under the actions ID are resolved with that
 * view as the parent and packed into a nested ReleaseActionsBinding first. That nested binding
 * then goes into the outer binding along with the remaining top-level views. The companion object
 * exposes one instance for reuse.
 */
package release.details

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.whinc.widget.ratingbar.RatingBar
import K0.b_2
import ui.binding.FragmentReleaseDetailsBinding
import ui.binding.ReleaseActionsBinding
import no.rensavo.presentation.common.view.DownloadView
import no.rensavo.presentation.common.view.PlayReleaseButton
import no.rensavo.presentation.common.view.RatingView
import no.rensavo.presentation.common.view.ReleaseActionTextView
import no.rensavo.presentation.common.view.ReleaseCoverView
import no.rensavo.presentation.common.view.textview.ChainTextView
import no.rensavo.presentation.common.view.textview.EllipsizeTextView

/** Binding implementation for release details view. */
internal class BindReleaseDetails : Function1<View, FragmentReleaseDetailsBinding> {

    /**
     * Resolution runs top to bottom and stops at the first required view that comes back null, so
     * the exception names the earliest absent ID in this order, never all missing ones at once.
     */
    override fun invoke(view: View): FragmentReleaseDetailsBinding {
        // id is a var that is reassigned before every lookup, so each error message passes to
        // getResourceName exactly the ID that just failed.
        var id = R.id.barrier
        // The nullable cast lets a null result through without throwing, but a view of another
        // class still fails the cast with ClassCastException.
        val barrier = b_2.b(id, view) as Barrier?

        id = R.id.barrier2
        val barrier2 = b_2.b(id, view) as Barrier?

        id = R.id.btn_trailer
        // If this yields null the message reads like Missing required view with ID:
        // package:id/btn_trailer, because getResourceName returns the package, type and entry name
        // together.
        val btnTrailer = b_2.b(id, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.btn_watchlist
        val btnWatchlist = b_2.b(id, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.btn_primary_play
        // Both play buttons must be PlayReleaseButton instances; a layout that uses a plain button
        // under either ID fails this cast with ClassCastException before any binding is built.
        val btnPrimaryPlay = b_2.b(id, view) as PlayReleaseButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.btn_secondary_play
        val btnSecondaryPlay = b_2.b(id, view) as PlayReleaseButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.btn_share
        val btnShare = b_2.b(id, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.btn_add
        val btnAdd = b_2.b(id, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.container_poster
        val containerPoster = b_2.b(id, view) as FrameLayout?

        id = R.id.content_container
        val contentContainer = b_2.b(id, view) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.actions_container
        val actionsContainer = b_2.b(id, view) as LinearLayout?

        id = R.id.actions
        // No cast is applied here, so any view class is accepted; this view is the root of
        // ReleaseActionsBinding and the parent argument for the next ten lookups.
        val actions = b_2.b(id, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        // Views of the nested actions layout report missing IDs against that layout's resources
        id = R.id.primary_action
        // The actions view, not the root, is passed as the parent, so these IDs are resolved
        // relative to the nested actions layout.
        val primaryAction = b_2.b(id, actions) as ReleaseActionTextView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.secondary_action
        val secondaryAction = b_2.b(id, actions) as ReleaseActionTextView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.tertiary_action
        val tertiaryAction = b_2.b(id, actions) as ReleaseActionTextView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.actions_layout
        val actionsLayout = b_2.b(id, actions) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.label_one
        val labelOne = b_2.b(id, actions) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.btn_icon
        // The result is not stored, but a null still throws, so btn_icon must remain in the
        // actions layout for binding to succeed.
        b_2.b(id, actions) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.label_two
        val labelTwo = b_2.b(id, actions) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.label_three
        val labelThree = b_2.b(id, actions) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.label_four
        val labelFour = b_2.b(id, actions) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        id = R.id.button_download
        // This is the last child of the actions layout, and its layout ID button_download differs
        // from the downloadView property it fills.
        val downloadView = b_2.b(id, actions) as DownloadView?
            ?: throw NullPointerException("Missing required view with ID: ${actions.resources.getResourceName(id)}")

        // Arguments are positional, and labelOne through labelFour share the MaterialTextView
        // type, so reordering them would still compile but attach the wrong label to each
        // property.
        val releaseActionsBinding = ReleaseActionsBinding(
            actions,
            primaryAction,
            secondaryAction,
            tertiaryAction,
            actionsLayout,
            labelOne,
            labelTwo,
            labelThree,
            labelFour,
            downloadView
        )

        // From here on the root view is the parent again, so error messages use the root view's
        // resources.
        id = R.id.clickable_wrapper
        val clickableWrapper = b_2.b(id, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.group_rating
        val groupRating = b_2.b(id, view) as Group?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.group_user_rating
        val groupUserRating = b_2.b(id, view) as Group?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        // The cover must be a ReleaseCoverView or a subclass of it, otherwise the cast throws
        // ClassCastException.
        id = R.id.image
        val image = b_2.b(id, view) as ReleaseCoverView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.scrollview
        val scrollview = b_2.b(id, view) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.pb_content_loading
        // Two progress widgets are required: a LinearProgressIndicator for content loading here,
        // and a platform ProgressBar under progress_bar just below.
        val pbContentLoading = b_2.b(id, view) as LinearProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.progress_bar
        val progressBar = b_2.b(id, view) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.rating_bar
        // rating_bar must be com.whinc.widget.ratingbar.RatingBar, not the platform
        // android.widget.RatingBar, because that is the class named in the cast.
        val ratingBar = b_2.b(id, view) as RatingBar?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.rating_view
        // rating_view and user_rating_view share the RatingView class and sit next to each other
        // in the constructor call, so their order there decides which property receives which
        // view.
        val ratingView = b_2.b(id, view) as RatingView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.user_rating_view
        val userRatingView = b_2.b(id, view) as RatingView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.release_progress_container
        val releaseProgressContainer = b_2.b(id, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.recyclerview
        val recyclerview = b_2.b(id, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.text_title
        val textTitle = b_2.b(id, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.note_view
        val noteView = b_2.b(id, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.subtitle
        val subtitle = b_2.b(id, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.chain_text
        val chainText = b_2.b(id, view) as ChainTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.text_description
        // text_description must be an EllipsizeTextView, unlike the plain MaterialTextView labels
        // around it.
        val textDescription = b_2.b(id, view) as EllipsizeTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.video_title
        // As with btn_icon, only the presence of video_title is enforced, and its value is not
        // kept.
        b_2.b(id, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.progress_text
        val progressText = b_2.b(id, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.cast_text
        val castText = b_2.b(id, view) as ChainTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.info_text
        val infoText = b_2.b(id, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.rating_label
        val ratingLabel = b_2.b(id, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.count_text
        val countText = b_2.b(id, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        // The root itself must be a CoordinatorLayout or this cast throws ClassCastException;
        // every required reference passed here is already non-null by the time the constructor
        // runs.
        return FragmentReleaseDetailsBinding(
            view as CoordinatorLayout,
            btnTrailer,
            btnWatchlist,
            btnPrimaryPlay,
            btnSecondaryPlay,
            btnShare,
            btnAdd,
            releaseActionsBinding,
            clickableWrapper,
            groupRating,
            groupUserRating,
            image,
            scrollview,
            pbContentLoading,
            progressBar,
            ratingBar,
            ratingView,
            userRatingView,
            releaseProgressContainer,
            recyclerview,
            textTitle,
            noteView,
            subtitle,
            chainText,
            textDescription,
            progressText,
            castText,
            infoText,
            ratingLabel,
            countText
        )
    }

    internal companion object {

        /**
         * The class holds no fields, so this one object can serve every bind call.
         */
        val BIND_FUNCTION = BindReleaseDetails()
    }
}
