/*
 * Pairs one Actor with one ContributorRole as a single value.
 */
package app.media.model

data class ReleaseActorBundle(
    val role: ContributorRole,
    val actor: Actor,
)
