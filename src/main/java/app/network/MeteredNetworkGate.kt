package app.network

/**
 * Asks before streaming or downloading on a metered network (its confirm calls come with the
 * player's prompts); the player's view model holds it.
 */
class MeteredNetworkGate
