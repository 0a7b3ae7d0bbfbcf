/*
 * Holds the database and its bookmark DAO for the local bookmark helpers.
 */
package app.bookmark

import app.data.dao.BookmarkDao
import no.rensavo.data.common.db.BeatDatabase

class BookmarkLocalDataSource(val db: BeatDatabase) {
    val dao: BookmarkDao = db.bookmarkDao()
}
