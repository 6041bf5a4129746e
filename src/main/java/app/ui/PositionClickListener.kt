package app.ui

/**
 * A tap on something that stands for a list row, given the row's adapter position.
 */
interface PositionClickListener {
    fun onClick(position: Int)
}
