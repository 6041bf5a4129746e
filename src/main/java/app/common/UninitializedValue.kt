package app.common

/**
 * Marks a lazy value that has not been computed yet. A distinct object, so that null stays a
 * valid computed value.
 */
internal object UninitializedValue
