/*
 * Gathers conversions between the media domain model and the view layer, each made by passing a
 * lambda to wrapLocal or wrapMultiContextProvider. Most of them copy fields one to one or
 * translate between matching enums with a when expression. The two-argument ones take an extra
 * input such as a count, a flag, an Android Context or the current profile id. The contributor
 * grouping holds the real logic and is the only user of the private role mapper.
 */
package mapping

import no.rensavo.R
import Cc.AuthUser
import app.mapper.wrapLocal
import app.mapper.wrapMultiContextProvider
import app.media.model.ReleaseType
import app.media.model.ContributorRole
import app.viewdata.BrowseItemViewData
import app.viewdata.ReleaseDetailsActorSectionViewData
import app.viewdata.RoleType
import app.error.NetworkError2
import app.error.OfflineError
import app.profiles.ProfileViewData
import app.viewdata.ReadingPositionViewData
import app.media.model.ReadingPosition
import app.media.model.ShareTarget
import app.media.model.ReaderTheme
import app.media.model.Biography
import app.media.model.ActiveReaderProgress
import app.media.model.Banner
import app.media.model.BrowseItemLink
import app.reader.FontFile
import app.reader.PaletteColors
import app.reader.ReaderThemeViewData
import app.viewdata.ChapterLabelViewData
import app.viewdata.ThemeViewData
import app.viewdata.ReleaseCollectionPlaceholder
import app.media.model.ReleaseBundle
import app.media.model.ReleaseDetailsActorBundle
import no.rensavo.presentation.common.error.ViewError
import app.viewdata.SharingMedium
import android.content.Context
import android.graphics.RectF
import contextutils.getDimensionPixelSizeRes

object MediaMappers
	{
	// Copies the banner's title, subtitle, image, id and overlays, and packs its entity id and
	// entity type into the item's link.
	val releaseCollectionMapper
			by wrapLocal { banner: Banner ->
				BrowseItemViewData(banner.title,
				                   banner.subtitle,
				                   BrowseItemLink(banner.entityId, banner.entityType),
				                   banner.image,
				                   banner.id,
				                   banner.overlays)
				}

	// A count above 1 picks the plural role, e.g. AUTHOR with count 2 gives MULTIPLE_AUTHORS and
	// with count 1 or 0 gives AUTHOR; any other role gives null, which the grouping uses to drop
	// that section.
	private val roleMapper by wrapMultiContextProvider { role: ContributorRole, count: Int ->
		when (role)
			{
			ContributorRole.AUTHOR  ->
				{
				if (count > 1) { RoleType.MULTIPLE_AUTHORS } else { RoleType.AUTHOR }
				}
			ContributorRole.NARRATOR  ->
				{
				if (count > 1) { RoleType.MULTIPLE_NARRATORS } else { RoleType.NARRATOR }
				}
			else    -> null
			}
		}

	// Turns a map from contributor entries (each with an actor and a role) to their release lists
	// into detail sections; an empty map gives an empty list.
	val contributorGroupMapper by wrapLocal { bundle: ReleaseDetailsActorBundle ->
		val bundleMap = bundle.actorReleases

		if (bundleMap.isEmpty()) { emptyList() }
		else
			{
			// This counts map entries, not distinct people, so one person listed as both author
			// and narrator gives a size of 2.
			val actors = bundleMap.keys.map { it.actor }
			val authors = bundleMap.keys.filter { it.role == ContributorRole.AUTHOR }
			val narrators = bundleMap.keys.filter { it.role == ContributorRole.NARRATOR }

			val result = mutableListOf<ReleaseDetailsActorSectionViewData>()

			// Becomes true once the combined author-and-narrator section is added, and then the
			// per-role grouping below is skipped.
			var separatedSections = false

			// check if the only author is also the only narrator
			if (actors.size == 2)
				{
				// With exactly two entries, one author and one narrator are the only pair that can
				// match here; two authors leave the narrator id null.
				val firstAuthorId = authors.firstOrNull()?.actor?.id
				val firstNarratorId = narrators.firstOrNull()?.actor?.id

				// The null check keeps two entries that are neither author nor narrator from
				// matching on null equals null.
				if (firstAuthorId != null && firstAuthorId == firstNarratorId)
					{
					// Only the author entry's releases are used; the narrator entry's list is not
					// merged in.
					val releases = bundleMap[authors.first()].orEmpty()
					result.add(ReleaseDetailsActorSectionViewData(RoleType.AUTHOR_AND_NARRATOR,
					                                              listOf(actors.first()),
					                                              releases))

					separatedSections = true
					}
				}

			if (!separatedSections)
				{
				// groupBy keeps roles in the order they are first met while iterating the keys,
				// and that order sets the order of the sections.
				val contributorTypes = bundleMap.keys
				                                .groupBy { it.role }

				contributorTypes.forEach { (role, members) ->

					val appropriateRole = roleMapper(role, members.size)

					if (appropriateRole != null)
						{
						// This shadows the outer actors list and holds only this role's members.
						val actors = members.map { it.actor }
						// Gives one release list per member, and positions below keeps one read
						// cursor per list, all starting at 0.
						val releases = bundleMap.filterKeys { members.contains(it) }.values.toList()
						val positions = MutableList(releases.size) { 0 }
						// Keeps a release that is shared by several members from being listed
						// twice.
						val taken = mutableSetOf<ReleaseBundle>()

						// take the members' releases in turns, each time the next one not collected yet
						val collection = buildList<ReleaseBundle> {
							while (true)
								{
								val original = taken.size

								releases.forEachIndexed { index, list ->
									do
										{
										// getOrNull returns null past the end of the list, which
										// ends this list's turn.
										val item = list.getOrNull(positions[index])

										if (item != null)
											{
											// After an item is added its cursor stays put; on the
											// next pass it is seen as taken and then skipped.
											if (!taken.contains(item))
												{
												taken.add(item)
												add(item)
												break
												}
											// The cursor moves only past releases that are already
											// taken.
											positions[index] = positions[index] + 1
											}
										}
									// The loop ends when the list runs out; taking an item leaves
									// it early through break.
									while (item != null)
									}

								// A pass that adds nothing means every list is used up, so the
								// while loop stops.
								if (original >= taken.size) { break }
								}
							}

						// Each section lists all of the role's actors together with their merged
						// releases.
						result.add(ReleaseDetailsActorSectionViewData(appropriateRole, actors, collection))
						}
					}
				}

			// This can be empty when every role maps to null.
			result
			}
		}

	// The first value is the last page index and the label is 1-based: page index 4 of 10 pages
	// gives 9 and "5"; searching is passed through.
	val activeReaderProgressChapterLabelMapper
			by wrapMultiContextProvider { progress: ActiveReaderProgress, searching: Boolean ->
				ChapterLabelViewData(progress.pages - 1, progress.currentPageIndex,
				                     progress.ratio, (progress.currentPageIndex + 1).toString(), searching)
				}

	// Any release type other than audio book, e-book or podcast maps to NONE.
	val mediaTypeMapper by wrapLocal { type: ReleaseType ->
		when (type)
			{
			ReleaseType.AUDIO_BOOK -> app.viewdata.ReleaseType.AUDIO_BOOK
			ReleaseType.E_BOOK     -> app.viewdata.ReleaseType.E_BOOK
			ReleaseType.PODCAST    -> app.viewdata.ReleaseType.PODCAST
			else                   -> app.viewdata.ReleaseType.NONE
			}
		}

	// Undoes mediaTypeMapper, except that NONE has no domain type and gives null; with no else
	// branch, a new view type must be added here before the code compiles.
	val reverseMediaTypeMapper by wrapLocal { type: app.viewdata.ReleaseType ->
		when (type)
			{
			app.viewdata.ReleaseType.NONE        -> null
			app.viewdata.ReleaseType.AUDIO_BOOK  -> ReleaseType.AUDIO_BOOK
			app.viewdata.ReleaseType.E_BOOK      -> ReleaseType.E_BOOK
			app.viewdata.ReleaseType.PODCAST     -> ReleaseType.PODCAST
			}
		}

	// Hands the work to ReleaseCollectionPlaceholder.from.
	val releasePlaceholderMapper by wrapLocal(ReleaseCollectionPlaceholder::from)

	// A reader location keeps its selector and ratio, and a track position keeps its position; the
	// when compiles only because these two branches cover every case.
	val sourceMapper by wrapLocal { source: ReadingPositionViewData ->
		when (source)
			{
			is ReadingPositionViewData.ReaderLocationViewData -> ReadingPosition.ReaderPosition(source.selector,
			                                                                                    source.ratio)
			is ReadingPositionViewData.TrackPositionViewData  -> ReadingPosition.PlaybackPosition(source.trackPosition)
			}
		}

	val readerThemeCoverMapper by wrapMultiContextProvider { theme: ReaderTheme, context: Context ->
		val palette = theme.palette
		// Palette colors are copied one by one, a FontFile is made only when the font has a
		// source, the insets come from four dimension resources as float pixels, and the original
		// palette is passed along as well.
		ThemeViewData(ReaderThemeViewData(PaletteColors(palette.primaryColor,
		                                                           palette.textColor,
		                                                           palette.backgroundColor,
		                                                           palette.highlightColor,
		                                                           palette.secondaryColor,
		                                                           palette.linkColor),
		                                             theme.font.source?.let { FontFile(context, it) },
		                                             theme.fontSizeScaleFactor,
		                                             theme.lineInterval.value,
		                                             RectF(context.getDimensionPixelSizeRes(R.dimen.reader_cover_left_inset).toFloat(),
		                                                   context.getDimensionPixelSizeRes(R.dimen.reader_cover_top_inset).toFloat(),
		                                                   context.getDimensionPixelSizeRes(R.dimen.reader_cover_right_inset).toFloat(),
		                                                   context.getDimensionPixelSizeRes(R.dimen.reader_cover_bottom_inset).toFloat())),
		                         palette)
		}

	// The reader's controls show once the release is there and nothing is loading.
	val bundleLoadingMapper by wrapMultiContextProvider { bundle: ReleaseBundle?, loading: Boolean? ->
		bundle != null && loading != true
		}

	// Each domain share target maps to the view sharing medium with the same name.
	val shareTargetMapper by wrapLocal { target: ShareTarget ->
		when (target)
			{
			ShareTarget.COPY -> SharingMedium.COPY
			ShareTarget.FACEBOOK -> SharingMedium.FACEBOOK
			ShareTarget.INSTAGRAM -> SharingMedium.INSTAGRAM
			ShareTarget.MESSENGER -> SharingMedium.MESSENGER
			ShareTarget.SMS -> SharingMedium.SMS
			ShareTarget.WHATSAPP -> SharingMedium.WHATSAPP
			}
		}

	// Gives a fixed lowercase name per medium, e.g. COPY gives "copy-link".
	val shareTargetNameMapper by wrapLocal { target: SharingMedium ->
		when (target)
			{
			SharingMedium.COPY -> "copy-link"
			SharingMedium.FACEBOOK -> "facebook"
			SharingMedium.INSTAGRAM -> "instagram"
			SharingMedium.MESSENGER -> "messenger"
			SharingMedium.SMS -> "sms"
			SharingMedium.WHATSAPP -> "whatsapp"
			}
		}

	val profileMapper by wrapMultiContextProvider { item: Biography, id: String? ->

			val itemId = item.id
			// A biography is active when its id equals the given id, so a null id matches only a
			// null item id.
			val currentProfile = itemId == id

			ProfileViewData(itemId,
			                item.name,
			                isActive = currentProfile,
			                profileType = item.profileType,
			                avatar = item.avatar,
			                email = item.email,
			                msisdn = item.msisdn)
			}

	// This uses = instead of by, so the property holds what wrapLocal returns. A network error
	// gives NETWORK_FAILURE, an offline error gives null, and anything else gives GENERIC.
	val errorTypeMapper = wrapLocal { error: AuthUser ->

		when (error)
		{
		is NetworkError2 -> ViewError.NETWORK_FAILURE
		is OfflineError  -> null
		else             -> ViewError.GENERIC
		}
	}
}
