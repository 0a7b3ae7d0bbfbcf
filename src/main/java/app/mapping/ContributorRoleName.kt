/*
 * Gives the lowercase name for the author, narrator and translator roles; every other role maps to
 * null.
 */
package app.mapping

import app.media.model.ContributorRole

object ContributorRoleName : (ContributorRole) -> String? {

  override fun invoke(role: ContributorRole): String? {
    return when (role) {
      ContributorRole.AUTHOR -> "author"
      ContributorRole.NARRATOR -> "narrator"
      ContributorRole.TRANSLATOR -> "translator"
      else -> null
    }
  }

}
