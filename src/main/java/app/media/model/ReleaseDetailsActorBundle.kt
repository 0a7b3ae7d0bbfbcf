/*
 * Groups releases by actor bundle; key lookup relies on data-class equality.
 */
package app.media.model

data class ReleaseDetailsActorBundle(
    val actorReleases: Map<ReleaseActorBundle, List<ReleaseBundle>>
)
