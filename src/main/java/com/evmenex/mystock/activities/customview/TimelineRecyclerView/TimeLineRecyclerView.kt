/*
 * Reads its look from the XML attributes once, into fixed sizes and paints, and adds one item
 * decoration that does all the drawing. The decoration works in three passes that share
 * startsSection. getItemOffsets reserves the gutter and a header band above each section start.
 * onDraw paints the timeline under the rows, and onDrawOver paints the headers, and the pinned
 * copy, over them. Section starts come only from the callback, so until setSectionCallback is
 * called no header space is reserved and no header is drawn.
 */
package com.evmenex.mystock.activities.customview.TimelineRecyclerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import header.DateHeaderProvider
import model.HeaderItem

/**
 * A list grouped in date sections: each section starts with a header band (its title from the
 * section callback), the header of the section at the top stays pinned while it scrolls
 * (isSticky), and a timeline runs down the left edge with a dot at each item (timeLineMode 0; 1
 * draws headers only).
 */
class TimeLineRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Null until setSectionCallback is called; while it is null no position starts a section.
     */
    private var sectionCallback: DateHeaderProvider? = null

    private val isSticky: Boolean
    private val timeLineMode: Int
    private val sectionBackgroundColor: Int
    private val sectionTitleTextColor: Int
    private val sectionTitleTextSize: Float
    private val timeLineWidth: Float
    private val timeLineDotRadius: Float
    private val timeLineDotStrokeSize: Float
    private val dotDrawable: Drawable?

    private val headerHeight: Int
    /**
     * The left space every row gets: in mode 0 it holds the timeline and its dots, otherwise it is
     * 0.
     */
    private val gutter: Int

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val headerPaint = Paint()
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val density = resources.displayMetrics.density
        // An attribute missing from the XML falls back to the default given below; the dp and sp
        // defaults are scaled by the screen density.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TimeLineRecyclerView, defStyle, 0)
        try {
            isSticky = a.getBoolean(R.styleable.TimeLineRecyclerView_isSticky, true)
            timeLineMode = a.getInt(R.styleable.TimeLineRecyclerView_timeLineMode, 0)
            sectionBackgroundColor = a.getColor(
                R.styleable.TimeLineRecyclerView_sectionBackgroundColor, Color.parseColor("#FFEEEEEE"))
            sectionTitleTextColor = a.getColor(
                R.styleable.TimeLineRecyclerView_sectionTitleTextColor, Color.parseColor("#FF424242"))
            sectionTitleTextSize = a.getDimension(
                R.styleable.TimeLineRecyclerView_sectionTitleTextSize, 14 * resources.displayMetrics.scaledDensity)
            timeLineWidth = a.getDimension(R.styleable.TimeLineRecyclerView_timeLineWidth, 2 * density)
            timeLineDotRadius = a.getDimension(R.styleable.TimeLineRecyclerView_timeLineDotRadius, 5 * density)
            // 0 by default, which makes onDraw skip the dot outline.
            timeLineDotStrokeSize = a.getDimension(R.styleable.TimeLineRecyclerView_timeLineDotStrokeSize, 0f)
            linePaint.color = a.getColor(R.styleable.TimeLineRecyclerView_timeLineColor, Color.parseColor("#FFBDBDBD"))
            dotPaint.color = a.getColor(R.styleable.TimeLineRecyclerView_timeLineDotColor, Color.parseColor("#FF1565C0"))
            dotStrokePaint.color = a.getColor(R.styleable.TimeLineRecyclerView_timeLineDotStrokeColor, Color.WHITE)
            // When set, this drawable is drawn as the dot in place of the painted circle and its
            // outline.
            dotDrawable = a.getDrawable(R.styleable.TimeLineRecyclerView_customDotDrawable)
        } finally {
            a.recycle()
        }
        linePaint.strokeWidth = timeLineWidth
        dotStrokePaint.style = Paint.Style.STROKE
        dotStrokePaint.strokeWidth = timeLineDotStrokeSize
        titlePaint.color = sectionTitleTextColor
        titlePaint.textSize = sectionTitleTextSize
        titlePaint.isFakeBoldText = true
        // The band is 2.2 times the title size: 14 sp at scaled density 2 gives 28 px text and a
        // 61 px band (61.6 truncated).
        headerHeight = (sectionTitleTextSize * 2.2f).toInt()
        // The dot's diameter plus 16 dp of room; radius 5 dp at density 2 gives 10 * 2 + 32 = 52
        // px.
        gutter = if (timeLineMode == 0) (timeLineDotRadius * 2 + 16 * density).toInt() else 0
        addItemDecoration(SectionDecoration())
    }

    /**
     * Sets where the sections start and what their headers show; the list is drawn again.
     */
    fun setSectionCallback(callback: DateHeaderProvider?) {
        sectionCallback = callback
        // The offsets depend on the callback, so the decorations are worked out again and the list
        // is laid out anew.
        invalidateItemDecorations()
    }

    /**
     * Once a callback is set, position 0 always opens a section, even if the callback does not
     * report it as a header.
     */
    private fun startsSection(position: Int): Boolean {
        val callback = sectionCallback ?: return false
        return position == 0 || callback.isHeader(position)
    }

    /**
     * Walks back to the nearest section start: with headers at 0 and 5, position 8 gives 5. It
     * makes one callback call for each row it passes.
     */
    private fun sectionStart(position: Int): Int {
        var p = position
        while (p > 0 && !startsSection(p)) p--
        return p
    }

    /**
     * 0 with no adapter; the decoration skips any shown position at or past this count.
     */
    private fun itemCount(): Int = adapter?.itemCount ?: 0

    private inner class SectionDecoration : ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val position = parent.getChildAdapterPosition(view)
            outRect.left = gutter
            // A row not yet bound, or past the adapter's count, gets only the gutter.
            if (position != NO_POSITION && position < itemCount() && startsSection(position)) {
                outRect.top = headerHeight
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: State) {
            if (timeLineMode != 0 || parent.childCount == 0) return
            // The line runs the full inner height at the gutter's centre, whatever rows are shown.
            val x = parent.paddingLeft + gutter / 2f
            c.drawLine(x, parent.paddingTop.toFloat(), x, (parent.height - parent.paddingBottom).toFloat(), linePaint)
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                // One dot per shown row, at the centre of the row's own view, below any header
                // band above it.
                val y = (child.top + child.bottom) / 2f
                val drawable = dotDrawable
                if (drawable != null) {
                    val r = timeLineDotRadius.toInt()
                    drawable.setBounds((x - r).toInt(), (y - r).toInt(), (x + r).toInt(), (y + r).toInt())
                    drawable.draw(c)
                } else {
                    c.drawCircle(x, y, timeLineDotRadius, dotPaint)
                    // The outline uses the same radius, so half of the stroke lies outside the
                    // dot.
                    if (timeLineDotStrokeSize > 0f) c.drawCircle(x, y, timeLineDotRadius, dotStrokePaint)
                }
            }
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: State) {
            val callback = sectionCallback ?: return
            if (parent.childCount == 0) return
            val count = itemCount()
            // At 0 the header is pinned at the top; it goes negative only when a later section's
            // header rises into the top band.
            var pinnedTop = 0
            var firstPosition = NO_POSITION
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position == NO_POSITION || position >= count) continue
                // The first usable child is the topmost row on screen, and the pinned header names
                // its section.
                if (firstPosition == NO_POSITION) firstPosition = position
                if (startsSection(position)) {
                    // The band sits in the space getItemOffsets reserved above the row.
                    val top = child.top - headerHeight
                    drawHeader(c, parent, callback.getHeader(position), top)
                    // The next section's header pushes the pinned one up as it reaches the top.
                    if (position != firstPosition && top < headerHeight) {
                        // With a 61 px band and the next header's top at 25, the pinned header is
                        // drawn at -36, so its bottom meets that header.
                        pinnedTop = minOf(pinnedTop, top - headerHeight)
                    }
                }
            }
            if (isSticky && firstPosition != NO_POSITION) {
                // Null if that row's holder is not found; the pinned copy is then drawn.
                val first = parent.findViewHolderForAdapterPosition(firstPosition)?.itemView
                val firstStartsSection = startsSection(firstPosition)
                // A section whose own header band is still fully shown needs no pinned copy.
                if (!(firstStartsSection && first != null && first.top - headerHeight >= 0)) {
                    // Drawn last, so the pinned copy covers any in-list header beneath it.
                    drawHeader(c, parent, callback.getHeader(sectionStart(firstPosition)), pinnedTop)
                }
            }
        }

        private fun drawHeader(c: Canvas, parent: RecyclerView, item: HeaderItem, top: Int) {
            // An empty or unparseable color on the item falls back to the section background.
            headerPaint.color = if (item.color.isNotEmpty()) {
                try {
                    Color.parseColor(item.color)
                } catch (e: IllegalArgumentException) {
                    sectionBackgroundColor
                }
            } else {
                sectionBackgroundColor
            }
            val left = parent.paddingLeft.toFloat()
            val right = (parent.width - parent.paddingRight).toFloat()
            c.drawRect(left, top.toFloat(), right, (top + headerHeight).toFloat(), headerPaint)
            // Centres the text in the band. Ascent is negative, so ascent -26 and descent 7 put
            // the baseline 9.5 px below the band's middle.
            val baseline = top + headerHeight / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f
            // Indented by the gutter so the title lines up with the rows.
            c.drawText(item.title, left + gutter, baseline, titlePaint)
        }
    }
}
