package model

/**
 * A section header of TimeLineRecyclerView: its title and, when not empty, its background colour
 * ("#RRGGBB" or "#AARRGGBB").
 */
data class HeaderItem(val title: String, val color: String)
