package random

import java.util.Random

/** One Random per thread. */
class Holder : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
