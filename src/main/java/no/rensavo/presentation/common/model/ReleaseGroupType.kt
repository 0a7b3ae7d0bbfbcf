package no.rensavo.presentation.common.model

/**
 * The kind of release group a group screen lists when it is opened by type
 * ("release_group_type") rather than by id.
 */
enum class ReleaseGroupType { FAVORITE_ALBUM, ALBUM, EP, SINGLE, OTHER }
