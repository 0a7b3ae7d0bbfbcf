/*
 * Runs one of two deferred calls chosen by kind, with its target and arguments held as Any and
 * cast back only when run executes.
 */
package app.parcel

import app.imageload.ImageLoader
import no.rensavo.presentation.common.view.StackCoverView

class CoverRunnable(
    private val target: Any,
    private val arg1: Any,
    private val arg2: Any,
    private val arg3: Any,
    private val kind: Int
) : Runnable{
    @Suppress("UNCHECKED_CAST")
    override fun run(){
        // The casts throw ClassCastException if the arguments don't fit the kind; any kind other
        // than 0 loads stack covers.
        when(kind){
            0 -> {
                val listenerEntry = target as h3.v_2.a_2
                (arg1 as h3.v_2).A(listenerEntry.a, listenerEntry.b, arg2 as h3.j_2, arg3 as h3.m_2)
            }
            else -> StackCoverView.loadCovers(target as StackCoverView, arg1 as ImageLoader, arg2 as Map<Int,String>, arg3 as Map<Int,String>)
        }
    }
}
