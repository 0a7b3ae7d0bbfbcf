/*
 * Holds a progress value with its user id; pendingDispatch defaults to true.
 */
package lanrimex

import app.model.Progress

data class LanriMexContainer(
        val progress: Progress,
        val userId:String,
        val pendingDispatch: Boolean = true
)
