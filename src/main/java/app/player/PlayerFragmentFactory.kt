package app.player

/** Makes the player fragment a screen shows; each screen says which one. */
abstract class PlayerFragmentFactory
