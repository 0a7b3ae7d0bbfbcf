package model

/**
 * Release features in the order FeatureTypeNameMapper names them.
 */
enum class FeatureType { ONLINE_ACCESS, OFFLINE_ACCESS, PREVIEW, BORROWING, WISHLISTING, FAVOURITING, FINISHING }
