package app.search

/** The kinds of results a search asks the server for. */
enum class SearchType { RELEASE, ACTOR, SERIES }
