/*
 * Forwards complete calls from the Completable interface to the wrapped Emitter.
 */
package fendavel

class EmitterAdapter(private val emitter: Emitter) : Completable {
    override fun complete() {
        emitter.complete()
    }
}
