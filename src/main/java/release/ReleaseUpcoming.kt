package release

import app.media.model.ReleaseBundle
import java.time.OffsetDateTime

/** Whether the release's media is only available from a moment still ahead. */
fun isUpcoming(item: ReleaseBundle): Boolean =
    item.release.mediaAvailableFrom?.isAfter(OffsetDateTime.now()) == true
