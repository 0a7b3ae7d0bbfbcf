/*
 * Holds a user's identifier plus optional first, last and user names.
 */
package app.model

data class User(val id: String, val firstName: String?, val lastName: String?, val userName: String?)
