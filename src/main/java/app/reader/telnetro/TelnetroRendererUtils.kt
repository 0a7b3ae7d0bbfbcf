package app.reader.telnetro

import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemData
import navigation.Section
import release.details.TextClickListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Only TOC and LANDMARKS collections are used, two levels deep. Each top-level item yields itself
 * followed by its sub-headers, so every header comes before its own sub-headers. Deeper children
 * are dropped.
 */
suspend fun ReaderPublicationNavigationData.build(
    pageProgressionTimeline: PageProgressionTimeline?
) = navigationCollections
    .filter {
        it.type == NavigationCollectionType.TOC || it.type == NavigationCollectionType.LANDMARKS
    }
    .map {
        it.children.map { section ->
            val header = section.toSection(Section.Type.HEADER, pageProgressionTimeline)
            val subHeaders = section.children.map { subHeader ->
                subHeader.toSection(Section.Type.SUB_HEADER, pageProgressionTimeline)
            }
            listOf(header) + subHeaders
        }
    }
    .flatten()
    .flatten()

suspend fun ReaderPublicationNavigationItemData.toSection(
    type: Section.Type,
    pageProgressionTimeline: PageProgressionTimeline?
): Section {
    val name = textContent
    // Null when there is no locator or firstOrNull finds nothing.
    val path = locator?.b?.firstOrNull()
    // With no locator, page is null and nothing suspends. Otherwise this suspends until the
    // continuation resumes. It resumes at once with null when there is no timeline. A continuation
    // may be resumed only once; a second resume throws IllegalStateException.
    val page = locator?.let { locatorIn ->
        suspendCoroutine<Int?> {
            // Without a timeline the page position is unknown
            pageProgressionTimeline?.fetchPositionFromLocator(
                locatorIn,
                PageIndexContinuation(it),
                TextClickListener(it, 1)
            ) ?: it.resume(null)
        }
    }

    return Section(type, name, path, page)
}
