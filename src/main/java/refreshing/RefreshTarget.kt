package refreshing

/** What a refresh is run for. */
interface RefreshTarget
