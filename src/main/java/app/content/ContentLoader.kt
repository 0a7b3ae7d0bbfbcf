package app.content

/**
 * The player's door to the release's downloads (download, cancel and remove come with the player's
 * download buttons); the player's view model holds it.
 */
class ContentLoader
