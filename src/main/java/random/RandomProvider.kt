/*
 * Supplies RandomSource with a Random read from randomHolder on every access.
 */
package random

import java.util.Random

class RandomProvider : RandomSource() {
  private val randomHolder = Holder()

  override val random: Random
    get() = randomHolder.get()
}
