package unnamed

/**
 * Wraps a removed payload; toString prints it as Removed[value].
 */
internal class RemovedResult(
    val value: Payload
) {

    override fun toString() = "Removed[$value]"
}

/** What was removed; the first commit knows it by this name only. */
interface Payload
