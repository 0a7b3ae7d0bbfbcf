package app.viewdata

/**
 * The filter tabs of the expanded My Books screen.
 */
enum class ReleaseFilter { ALL, MyBooks, Series, MyMusic }
