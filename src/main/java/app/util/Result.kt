package app.util

import java.io.Serializable

/**
 * A discriminated union that encapsulates a successful result
 * with a value of type [T] or a failure with an arbitrary [Throwable] exception.
 */
class Result<out T>:Serializable {
    /**
     * Holds the exception of a failed outcome.
     */
    class Failure(val exception:Throwable):Serializable {
        /**
         * Two failures are equal when their exceptions are equal, which for most Throwables means
         * the same instance.
         */
        override fun equals(other:Any?):Boolean {
            return (other is Failure) && (exception == other.exception)
        }

        override fun hashCode():Int {
            return exception.hashCode()
        }

        override fun toString():String {
            return "Failure($exception)"
        }
    }

    companion object {
        @JvmStatic
        inline fun exceptionOrNull(value:Any?):Throwable? {
            return when (value) {
                is Failure -> value.exception
                else -> null
            }
        }
    }
}
