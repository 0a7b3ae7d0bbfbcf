package app.api

/**
 * The ListJoiner with its default comma join.
 */
class ListJoinerImpl : ListJoiner
