/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): a text-to-speech
 * voice the engine reads aloud with; the app only releases it.
 */
package com.telnetro.readingsystem.base

interface TtsSynthesizer {
    fun destroy()
}
