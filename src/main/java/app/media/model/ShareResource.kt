/*
 * Holds the two files, sticker and background, that make up a share resource.
 */
package app.media.model

import java.io.File

data class ShareResource(val sticker: File, val background: File)
