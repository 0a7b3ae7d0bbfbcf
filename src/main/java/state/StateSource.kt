package state

/**
 * A holder of some observable state of the device or the app; users cast it to the holder they
 * expect.
 */
interface StateSource
