package app.viewdata

import no.rensavo.R

/**
 * What an empty release collection shows, chosen by the filter it was loaded with: an icon, a
 * title and a subtitle.
 */
enum class ReleaseCollectionPlaceholder(val icon: Int, val title: Int, val subtitle: Int) {
	ALL(R.drawable.ic_release_type_ebook, R.string.my_books_placeholder_all_title, R.string.my_books_placeholder_subtitle),
	BOOKS(R.drawable.ic_release_type_ebook, R.string.my_books_placeholder_books_title, R.string.my_books_placeholder_subtitle),
	SERIES(R.drawable.ic_release_type_ebook, R.string.my_books_placeholder_series_title, R.string.my_books_placeholder_subtitle),
	MUSIC(R.drawable.ic_release_type_audio, R.string.my_books_placeholder_music_title, R.string.my_books_placeholder_subtitle);

	companion object {
		fun from(filter: ReleaseFilter) = when (filter) {
			ReleaseFilter.ALL -> ALL
			ReleaseFilter.MyBooks -> BOOKS
			ReleaseFilter.Series -> SERIES
			ReleaseFilter.MyMusic -> MUSIC
		}
	}
}
