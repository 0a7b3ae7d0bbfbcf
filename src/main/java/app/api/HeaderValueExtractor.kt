/*
 * Function object returning a ReleaseGroupResult's value, usable wherever such a lambda is
 * expected.
 */
package app.api

import app.media.model.ReleaseGroupResult

object HeaderValueExtractor : (ReleaseGroupResult) -> Any? {
    override fun invoke(header: ReleaseGroupResult): Any? = header.value
}
