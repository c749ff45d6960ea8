/*
 * Returns the Random held by a RandomProvider created with 0.
 */
package unnamed

import java.util.Random

class RandomHolder : RandomGeneratorBase(0) {
    @JvmField
    val randomHolder = RandomProvider(0)

    override fun getRandom(): Random = randomHolder.get()
}
