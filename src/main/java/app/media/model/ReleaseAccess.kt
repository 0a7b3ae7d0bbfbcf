package app.media.model

/** What the app can open of a release's access rules. */
object ReleaseAccess {
    /**
     * The technical protections the app's players can open. The tree names none, so a release
     * that lists a protection is marked unsupported.
     */
    val supportedTechnicalProtections: Set<ReleaseTechnicalProtection> = emptySet()
}
