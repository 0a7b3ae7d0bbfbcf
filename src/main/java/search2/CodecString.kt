/*
 * Resumes a stored coroutine continuation from an i_2's outcome, and parse builds a codec string
 * from two values read from a z_2, or returns null for any leading value other than 4, 5, 7, 8 or
 * 9.
 */
package search2

import kotlinx.coroutines.CancellableContinuation
import no.rensavo.data.common.db.BeatDatabase
import V3.i_2
import V3.d_2
import v3.z_2

class CodecString(
    val value: Any
    ) : d_2 {
    constructor(db: BeatDatabase) : this(db.searchQueryDao())

    /**
     * If g() returns null, j() chooses between cancelling and resuming with h(); otherwise g()'s
     * value resumes the continuation as a failure.
     */
    override fun a(i: i_2) {
        val e = i.g()
        val cont = value as CancellableContinuation<Any?>
        when {
            e == null -> {
                if (i.j()) cont.cancel(null)
                else cont.resumeWith(Result.success(i.h()))
            }
            else -> {
                cont.resumeWith(Result.failure(e))
            }
        }
    }

    companion object {

        fun parse(reader: z_2): CodecString? {
            reader.C(2)
            var i1: Int
            val i = reader.r().also { i1 = it } shr 1
            // The infix operators bind left to right: a first value of 0x13 gives i = 9 and 1 shl
            // 5 = 32, and a second value of 0x40 adds 8, so i1 = 40 and the result is avc3.09.40.
            i1 = i1 and 0x01 shl 5 or (reader.r() shr 3 and 0x1F)
            val s = when (i) {
                9 -> {
                    "avc3"
                }

                8 -> {
                    "hev1"
                }

                4, 5, 7 -> {
                    "dvhe"
                }

                else -> return null
            }
            return CodecString("$s.0$i" + (if (i1 >= 10) {
                ".$i1"
            } else {
                ".0$i1"
            }))
        }
    }
}
