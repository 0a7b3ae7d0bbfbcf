package app.carmode

/**
 * Car mode's large-button player (its bookmark and feature calls come with car mode's screen);
 * the player's view model holds it.
 */
class CarModeController
