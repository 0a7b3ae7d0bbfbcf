package random

import java.util.Random

/** Gives a java.util.Random. */
abstract class RandomSource {
    abstract val random: Random
}
