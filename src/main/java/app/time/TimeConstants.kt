package app.time

/**
 * Values fixed once, when Duration's companion loads.
 */
object TimeConstants {
    /**
     * Whether assertions are enabled for Duration, read once from the class loader.
     */
    @JvmField
    val value: Boolean = Duration::class.java.desiredAssertionStatus()
}
