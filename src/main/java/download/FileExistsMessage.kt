/*
 * Builds log text stating an existing destination file's given length.
 */
package download

class FileExistsMessage(private val length: Long) : () -> String {
    override fun invoke(): String {
        return "Destination file already exists with length $length"
    }
}
