package imageload

/**
 * Picks, from an image's URLs by width, the one to load into a view: the narrowest at least as wide
 * as the view, else the widest there is.
 */
class ImageUrlSelector {
    fun select(urls: Map<Int, String>, width: Int): String? =
        urls.filterKeys { it >= width }.minByOrNull { it.key }?.value ?: urls.maxByOrNull { it.key }?.value
}
