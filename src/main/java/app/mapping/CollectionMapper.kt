/*
 * Turns a stored user feature row into an access entry chosen by its name, carrying over the
 * enabled flag. Only the profiles feature reads its raw properties, parsing them as JSON with a
 * Moshi adapter into profile counts.
 */
package app.mapping

import app.media.model.AccessEntry
import app.media.model.AccessProperties
import app.database.entity.UserFeatureEntity
import com.squareup.moshi.Moshi
import no.rensavo.data.common.model.db.UserProfilesProperties
import sdk.logging.logErrorWithThrowable

@JvmField
val CollectionMapper = Mapper<UserFeatureEntity, AccessEntry?> {

    val enabled = this.enabled

    // Names match exactly, so any other name or casing maps to null.
    when (val name = this.name) {
        "borrowing" -> AccessEntry.Borrowing(enabled)
        "purchases" -> AccessEntry.Purchases(enabled)
        "favourites" -> AccessEntry.Favourites(enabled)
        "wishlist" -> AccessEntry.Wishlist(enabled)
        "profiles" -> {
            // Unparseable properties are logged and treated as absent
            val properties: AccessProperties.Profiles? = rawProperties.let {
                try {
                    it?.let { rawProperties ->
                        (AccessEntryFactory.jsonParser
                                .value as Moshi)
                                .adapter(UserProfilesProperties::class.java)
                                .fromJson(rawProperties)?.let {
                                    // A fromJson result of null also leaves properties null,
                                    // without logging.
                                    AccessProperties.Profiles(numberOfProfiles = it.accountUsers, maximumProfiles = it.maxAccountUsers)
                                }
                    }
                } catch (t: Throwable) {
                    // The logged pair holds the feature name and the raw text, and a Profiles
                    // entry is still returned with its enabled flag.
                    logErrorWithThrowable(t) { name to it }
                    null
                }
            }
            AccessEntry.Profiles(enabled = enabled, properties = properties)
        }
        else -> null
    }
}
