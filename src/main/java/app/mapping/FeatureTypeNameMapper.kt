package app.mapping

import model.FeatureType

// Maps a feature type to its API name by declaration order
val FeatureTypeNameMapper: UnaryFunction<FeatureType, String> = {
    when (it.ordinal) {
        // Reordering or inserting FeatureType constants changes these names, and any ordinal above
        // 6 throws.
        0 -> "online_access"
        1 -> "offline_access"
        2 -> "preview"
        3 -> "borrowing"
        4 -> "wishlisting"
        5 -> "favouriting"
        6 -> "finishing"
        else -> throw NoWhenBranchMatchedException()
    }
}
