package app.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.ui.PositionClickListener

/**
 * One button of a row's swipe menu: its text (textSize in px), background colour and the
 * listener told the row's position when the button is tapped.
 */
class SwipeMenuItem(
    private val context: Context,
    private val text: String,
    private val textSize: Int,
    private val color: Int,
    private val listener: PositionClickListener
) {
    private var position = -1
    private var clickRegion: RectF? = null

    /**
     * True when (x, y) falls on this button as last drawn; the listener is then told its row.
     */
    fun onClick(x: Float, y: Float): Boolean {
        val region = clickRegion ?: return false
        if (region.contains(x, y)) {
            listener.onClick(position)
            return true
        }
        return false
    }

    fun draw(canvas: Canvas, rect: RectF, position: Int) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        canvas.drawRect(rect, paint)

        paint.color = Color.WHITE
        paint.textSize = textSize.toFloat()
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        val x = rect.left + (rect.width() - paint.measureText(text)) / 2f
        val y = rect.top + rect.height() / 2f + bounds.height() / 2f - bounds.bottom
        canvas.drawText(text, x, y, paint)

        clickRegion = RectF(rect)
        this.position = position
    }
}
