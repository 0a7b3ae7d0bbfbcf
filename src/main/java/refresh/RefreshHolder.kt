package refresh

import content.ContentItem
import app.auth.refresh.RefreshController
import refreshing.RefreshTarget

/**
 * Private, so target can only come from the two typed constructors below.
 */
class RefreshHolder private constructor(private val target: Any) { // target is either a ContentItem or a RefreshTarget
    constructor(target: RefreshTarget, refreshController: RefreshController) : this(target as Any)
    constructor(target: ContentItem) : this(target as Any)
}
