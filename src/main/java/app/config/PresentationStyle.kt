package app.config

/** How the My Books tab lays out the user's books (`cfg_profile_list_style`). */
enum class PresentationStyle { EXPANDED, SECTIONED }
