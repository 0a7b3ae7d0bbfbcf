package app.logging

import app.strings.TextJoiner

class ExecutingMessage(
    val command: String
) : () -> String {

    /**
     * Puts command between a literal opening quote and a closing quote character.
     */
    override fun invoke() = TextJoiner.join(StringBuilder("Executing \""), command, '"')

}
