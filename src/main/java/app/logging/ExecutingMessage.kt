/*
 * Builds a log line that puts the executing command in double quotes.
 */
package app.logging

class ExecutingMessage(
    val command: String
) : () -> String {

    override fun invoke() = StringBuilder("Executing \"").append(command).append('"').toString()

}
