package app.common

import state.StateSource

/**
 * Gives the features that depend on the network the holder of the connectivity state.
 */
class FeatureTracker(val stateHolder: StateSource)
