package app.viewdata

/**
 * What an empty release collection shows, chosen by the filter it was loaded with.
 */
enum class ReleaseCollectionPlaceholder {
	ALL,
	BOOKS,
	SERIES,
	MUSIC;

	companion object {
		fun from(filter: ReleaseFilter) = when (filter) {
			ReleaseFilter.ALL -> ALL
			ReleaseFilter.MyBooks -> BOOKS
			ReleaseFilter.Series -> SERIES
			ReleaseFilter.MyMusic -> MUSIC
		}
	}
}
