package fendavel

/** Told when the work it was given is complete. */
interface Emitter {
    fun complete()
}
