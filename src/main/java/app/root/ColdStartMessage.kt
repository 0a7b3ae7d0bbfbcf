/*
 * ColdStartMessage is a lazy log message supplier that returns a fixed cold-start text.
 */
package app.root

import kotlin.jvm.internal.Lambda

object ColdStartMessage : Lambda<String>(0), () -> String {

    override fun invoke(): String = "Performing cold start"
}
