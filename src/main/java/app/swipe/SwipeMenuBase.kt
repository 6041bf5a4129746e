/*
 * Drives a left-swipe menu through ItemTouchHelper. While the finger drags, onChildDraw builds
 * each row's buttons once per position into buttonsBuffer and draws them. When the swipe
 * completes, onSwiped makes that position's list the active buttons and remembers swipedPos. A
 * touch listener on recyclerView then routes events inside that row to the gesture detector, which
 * hit-tests the buttons. Rows that must close go into recoverQueue, and recoverSwipedItem drains
 * it by asking the adapter to rebind them.
 */
package app.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

/**
 * Swiping a row of recyclerView to the left uncovers its menu, buttonWidth px per button, built by
 * populateMenu; a tap on a button calls its listener with the row's position, a tap elsewhere
 * closes the menu.
 */
abstract class SwipeMenuBase(
    context: Context,
    private val recyclerView: RecyclerView,
    private val buttonWidth: Int
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private var buttons: MutableList<SwipeMenuItem> = mutableListOf()
    /**
     * -1 means no row is open.
     */
    private var swipedPos = -1
    private var swipeThreshold = 0.5f
    /**
     * Per-position button lists built during drawing. It is cleared on each completed swipe, so
     * other rows rebuild theirs on their next draw.
     */
    private val buttonsBuffer = HashMap<Int, MutableList<SwipeMenuItem>>()
    private val recoverQueue = LinkedList<Int>()

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            for (button in buttons) {
                // Only the first button whose last drawn region contains the tap handles it.
                if (button.onClick(e.x, e.y)) break
            }
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    private val onTouchListener = View.OnTouchListener { _, e ->
        if (swipedPos < 0) return@OnTouchListener false
        val swipedItem = recyclerView.findViewHolderForAdapterPosition(swipedPos)?.itemView
        // The open row has scrolled away or been recycled, so the menu is forgotten.
        if (swipedItem == null) {
            swipedPos = -1
            return@OnTouchListener false
        }
        val rect = Rect()
        // The row's global rect is compared with rawY, and both are in screen coordinates.
        swipedItem.getGlobalVisibleRect(rect)
        if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_UP ||
            e.action == MotionEvent.ACTION_MOVE) {
            // Only the row's vertical span is checked. Buttons then test e.x and e.y, which are
            // relative to recyclerView, the same frame they were drawn in.
            if (rect.top < e.rawY && rect.bottom > e.rawY) {
                gestureDetector.onTouchEvent(e)
            } else {
                // A touch above or below the open row closes it.
                recoverQueue.add(swipedPos)
                swipedPos = -1
                recoverSwipedItem()
            }
        }
        // Returning false lets RecyclerView still scroll and handle the event normally.
        false
    }

    init {
        recyclerView.setOnTouchListener(onTouchListener)
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    /**
     * Adds the buttons of the row held by viewHolder, rightmost first.
     */
    abstract fun populateMenu(viewHolder: RecyclerView.ViewHolder, menuItems: MutableList<SwipeMenuItem>)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.adapterPosition
        // The previously open row is queued to close. The initial -1 may be queued too, but
        // recoverSwipedItem skips it.
        if (swipedPos != pos) recoverQueue.add(swipedPos)
        swipedPos = pos
        buttons = buttonsBuffer[swipedPos] ?: mutableListOf()
        buttonsBuffer.clear()
        // Example: 2 buttons of 200 px on a 1080 px row give 0.5 × 400 / 1080 ≈ 0.185, so about
        // 18.5% of the row's width must be dragged.
        swipeThreshold = 0.5f * buttons.size * buttonWidth / viewHolder.itemView.width
        recoverSwipedItem()
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = swipeThreshold

    /**
     * A tenth of the default escape velocity lets a slower fling still count as a swipe.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = 0.1f * defaultValue

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float = 5.0f * defaultValue

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val pos = viewHolder.adapterPosition
        var translationX = dX
        val itemView = viewHolder.itemView
        // A row without a position, such as one being removed, is not drawn or translated in this
        // frame.
        if (pos < 0) {
            swipedPos = pos
            return
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val buffer = buttonsBuffer.getOrPut(pos) {
                mutableListOf<SwipeMenuItem>().also { populateMenu(viewHolder, it) }
            }
            // The drag is scaled so a full-width drag reveals exactly the buttons. Example: dX
            // -540, 2 × 200 px, width 1080 gives -540 × 400 / 1080 = -200.
            translationX = dX * buffer.size * buttonWidth / itemView.width
            drawButtons(c, itemView, buffer, pos, translationX)
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    @Synchronized
    private fun recoverSwipedItem() {
        while (recoverQueue.isNotEmpty()) {
            val pos = recoverQueue.poll() ?: break
            if (pos > -1) recyclerView.adapter?.notifyItemChanged(pos)
        }
    }

    private fun drawButtons(c: Canvas, itemView: View, buffer: List<SwipeMenuItem>, pos: Int, dX: Float) {
        var right = itemView.right.toFloat()
        // Each button gets an equal share of the revealed width. A translation of -200 over 2
        // buttons gives 100 px each, and the first list entry is drawn rightmost.
        val width = -1 * dX / buffer.size
        for (button in buffer) {
            val left = right - width
            button.draw(c, RectF(left, itemView.top.toFloat(), right, itemView.bottom.toFloat()), pos)
            right = left
        }
    }
}
