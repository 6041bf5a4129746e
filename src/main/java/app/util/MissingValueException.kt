package app.util

/**
 * Exception that is thrown when a value was expected,
 * but `null` was provided instead.
 */
open class MissingValueException : NullPointerException {
    /**
     * Constructs an instance of `MissingValueException` with
     * the specified detail message.
     *
     * @param message the detail message.
     */
    constructor(message: String?) : super(message)

    /**
     * Constructs an instance of `MissingValueException` without
     * any detail message.
     */
    constructor() : super()
}
