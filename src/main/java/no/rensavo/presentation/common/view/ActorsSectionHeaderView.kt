/*
 * Header for a release's author or narrator section that sets the section title and then picks a
 * layout by actor count. With one actor it shows that actor's name and cover and installs a click
 * handler for that actor. With several it shows up to three photos, all names, a count line and a
 * click target carrying a role derived from the section type's ordinal. Each branch sets the
 * visibility of both layouts, so a rebind with a different count switches modes.
 */
package no.rensavo.presentation.common.view

import app.runtime2.ActionLambda
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.imageload.ImageLoader
import app.media.model.ContributorRole as ActorRole
import no.rensavo.R
import no.rensavo.databinding.ViewActorsHeaderBinding
import viewbinding.viewBindingRaw
import app.viewdata.ReleaseDetailsActorSectionViewData
import app.view.hide
import app.view.onClick
import app.view.setVisible

class ActorsSectionHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Neither callback is called in this class; the click handlers built in bind receive this view
     * instead.
     */
    var onMultipleActorsClickListener: ((ActorRole) -> Unit)? = null
    var onActorClickListener: ((String) -> Unit)? = null

    private val binding: ViewActorsHeaderBinding by viewBindingRaw(ActorsHeaderBindingInflater.inflater)

    fun bind(viewData: ReleaseDetailsActorSectionViewData, imageLoader: ImageLoader) {
        val actorSectionType = viewData.actorSectionType
        binding.title.setText(actorSectionType.label)

        val actors = viewData.actors

        when (actors.size) {
            // With no actors, the view's own visibility stays as earlier binds left it, and only
            // the title and the hidden parts change.
            0 -> {
                binding.containerMultipleActorsInfo.hide()
                binding.actorInfo.captionLayout.hide()
            }
            1 -> {
                val actor = actors.single()

                binding.containerMultipleActorsInfo.hide()
                binding.actorInfo.captionLayout.setVisible(true)
                setVisible(true)

                binding.actorInfo.root.onClick(
                    ActorsSectionHeaderClickHandler(this, actor)
                )

                binding.actorInfo.titleText.text = actor.name
                imageLoader.loadCover(binding.actorInfo.cover.ivCover, actor.image.orEmpty())
            }
            else -> {
                // Section types 2 and 3 list narrators, all others authors
                val role = when (actorSectionType.ordinal) {
                    // An ordinal above 4 reaches the throwing branch, so a new section type needs
                    // a case here.
                    0, 1, 4 -> ActorRole.AUTHOR
                    2, 3 -> ActorRole.NARRATOR
                    else -> throw NoWhenBranchMatchedException()
                }

                binding.actorInfo.captionLayout.hide()
                binding.containerMultipleActorsInfo.setVisible(true)
                setVisible(true)

                binding.containerMultipleActorsInfo.onClick(
                    ActionLambda(1, this, role)
                )

                with(binding) {
                    // Each slot shows an actor only if that index exists, so two actors show two
                    // photos and hide the third, and a fourth actor gets no photo.
                    with(ivFirstActorPhoto) {
                        actors.getOrNull(0)?.let {
                            setVisible(true)
                            imageLoader.loadCover(ivCover, it.image.orEmpty())
                        } ?: hide()
                    }
                    with(ivSecondActorPhoto) {
                        actors.getOrNull(1)?.let {
                            setVisible(true)
                            imageLoader.loadCover(ivCover, it.image.orEmpty())
                        } ?: hide()
                    }
                    with(ivThirdActorPhoto) {
                        actors.getOrNull(2)?.let {
                            setVisible(true)
                            imageLoader.loadCover(ivCover, it.image.orEmpty())
                        } ?: hide()
                    }

                    // Every name is passed, including actors beyond the three photo slots.
                    tvActorsNames.joinElements(actors.map { it.name }, null)

                    val totalCount = actors.size
                    // The plural form follows totalCount; with 5 narrators the string gets 5 and
                    // the narrators_count form for 5 as its two arguments.
                    val actorCount = when (role) {
                        ActorRole.AUTHOR -> resources.getQuantityString(R.plurals.authors_count, totalCount)
                        ActorRole.NARRATOR -> resources.getQuantityString(R.plurals.narrators_count, totalCount)
                        else -> ""
                    }
                    binding.count.text = context.getString(R.string.actor_section_header_info, totalCount, actorCount)
                }
            }
        }
    }
}
