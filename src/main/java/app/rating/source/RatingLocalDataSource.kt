package app.rating.source

import app.data.dao.RatingDao
import no.rensavo.data.common.db.BeatDatabase

class RatingLocalDataSource(db: BeatDatabase) {

    val database: BeatDatabase = db

    /**
     * The DAO is fetched once at construction, and callers reuse this instance.
     */
    val ratingDao: RatingDao = db.ratingDao()
}
