package app.api

/** The [ListJoiner] the repositories take: ids joined with bare commas for the API's id lists. */
class ListJoinerImpl : ListJoiner
