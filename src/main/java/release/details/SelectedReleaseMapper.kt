/*
 * Copies each item with selected set only where releaseId equals selectedId, keeping order; ids
 * [a, b] with "b" selected give false, true.
 */
package release.details

import app.viewdata.ReleaseAlternateInfoViewData

object SelectedReleaseMapper : (String, List<ReleaseAlternateInfoViewData>) -> List<ReleaseAlternateInfoViewData> {

    override fun invoke(
        selectedId: String,
        distinctReleaseTypes: List<ReleaseAlternateInfoViewData>
    ) =
        distinctReleaseTypes.map { item ->
            ReleaseAlternateInfoViewData(item.releaseId, item.releaseType, item.releaseId == selectedId)
        }
}
