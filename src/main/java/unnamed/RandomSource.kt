package unnamed

import kotlin.random.Random

/** Random numbers for the app: the random audio cache value the store asks for. */
class RandomSource private constructor(private val random: Random) {
    /**
     * The upper bound is exclusive, so values run from 1 to Int.MAX_VALUE - 1 and are never 0 or
     * negative.
     */
    fun value(): Int = random.nextInt(1, Int.MAX_VALUE)

    companion object {
        val instance = RandomSource(Random.Default)
    }
}
