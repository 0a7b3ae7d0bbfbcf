/*
 * Converts UserProfilesProperties to and from a JSON object with the account_users and
 * max_account_users keys, sharing one boxed Int adapter for both; unknown keys are skipped on
 * read, and toJson passes account_users, then max_account_users, to that adapter.
 */
package no.rensavo.data.common.model.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfilesPropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfilesProperties>() {
    /**
     * Indexes follow this order: selectName gives 0 for account_users, 1 for max_account_users and
     * -1 otherwise.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account_users", "max_account_users")

    /**
     * One adapter, looked up once under the name accountUsers, serves both fields.
     */
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "accountUsers")

    override fun fromJson(reader: JsonReader): UserProfilesProperties {
        reader.beginObject()
        var accountUsers: Int? = null
        var maxAccountUsers: Int? = null
        // Example: {"max_account_users":5,"x":1} yields accountUsers null and maxAccountUsers 5,
        // with x skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountUsers = intAdapter.fromJson(reader)
                1 -> maxAccountUsers = intAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return UserProfilesProperties(
            accountUsers = accountUsers,
            maxAccountUsers = maxAccountUsers,
        )
    }

    override fun toJson(writer: JsonWriter, value: UserProfilesProperties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_users")
        intAdapter.toJson(writer, value.accountUsers)
        writer.name("max_account_users")
        intAdapter.toJson(writer, value.maxAccountUsers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserProfilesProperties)"
}
