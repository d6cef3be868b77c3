/*
 * Draws a looping circular progress animation that redraws itself every frame by calling
 * postInvalidate from onDraw. A fill phase in drawInitial runs until finished is set. Once step is
 * positive, drawArcRing also spins an arc, so the two phases overlap while step counts toward 50.
 * Both phases share one Paint, switching its color and xfermode before each shape. Each draws into
 * a fresh offscreen bitmap, so the CLEAR circle cuts a hole only in that layer. Hiding the view
 * restarts the fill phase.
 */
package com.ixsalia.common.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class ProgressBarCircular(context: Context?, attrs: AttributeSet?) : CustomView(context, attrs) {

    companion object {
        private const val drawInterval = 1
        private const val outerStepThickness = 1
        private const val innerStepThickness = 1
    }

    private var outerRadius = 0f
    private var innerRadius = 0f
    private var step = 0
    private var finished = false

    private var paint: Paint? = null

    private var arcStart = 0
    private var rotation = 0f
    private var arcBase = 0
    private var arcSweep = drawInterval
    private var color = Color.parseColor("#1E88E5")

    private val invalidateTask = Runnable { invalidate() }

    private fun drawInitial(canvas: Canvas) {
        // First step of the fill phase: the translucent disc grows by outerStepThickness pixels
        // per frame until it reaches half the width, taking 100 frames for a 200-pixel view.
        if (outerRadius < width / 2) {
            paint!!.color = getTranslucentColor()
            paint!!.xfermode = null
            outerRadius =
                if (outerRadius >= width / 2) width / 2.toFloat() else outerRadius + outerStepThickness
            canvas.drawCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                outerRadius,
                paint!!
            )
        } else {
            // The full disc is drawn offscreen and a cleared circle is cut from it, leaving a ring
            // that thins as innerRadius grows.
            val canvasBitmap =
                Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
            val newCanvas = Canvas(canvasBitmap)
            paint!!.color = getTranslucentColor()
            paint!!.xfermode = null
            newCanvas.drawCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                (height / 2).toFloat(),
                paint!!
            )
            paint!!.color = resources.getColor(android.R.color.transparent)
            paint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // While step is under 50, the hole stops 3dp short of the edge (94 pixels for a
            // 200-pixel view at density 2), so a thin ring stays. From step 50 on, the hole grows
            // to the full half-width, the ring disappears, and finished is set.
            innerRadius = if (step >= 50) {
                if (innerRadius >= width / 2) width / 2.toFloat() else innerRadius + innerStepThickness
            } else {
                if (innerRadius >= width / 2 - dpToPx(3.toFloat(), resources)) width / 2.toFloat() - dpToPx(
                    3.toFloat(),
                    resources
                ) else innerRadius + innerStepThickness
            }
            newCanvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), innerRadius, paint!!)
            canvas.drawBitmap(canvasBitmap, 0f, 0f, null)
            // Each frame spent at the 3dp limit advances step, which also switches on the arc
            // phase in onDraw.
            if (innerRadius >= width / 2 - dpToPx(3.toFloat(), resources)) {
                step++
            }
            if (innerRadius >= width / 2) finished = true
        }
    }

    private fun drawArcRing(canvas: Canvas) {
        // The arc head grows 6 degrees per frame from 1. When the sweep reaches 295, the tail
        // starts chasing it, adding 6 to arcStart and removing 6 from arcSweep each frame.
        if (arcStart == arcBase) arcSweep += 6
        if (arcSweep >= 290 || arcStart > arcBase) {
            arcStart += 6
            arcSweep -= 6
        }
        // After 49 tail steps, arcStart is arcBase plus 294 and the sweep is back to 1, so a new
        // cycle starts from that angle.
        if (arcStart > arcBase + 290) {
            arcBase = arcStart
            arcStart = arcBase
            arcSweep = drawInterval
        }

        // animate rotation
        rotation += 4f
        // Nothing resets rotation, so the whole arc keeps turning 4 degrees per frame around the
        // view centre.
        canvas.rotate(rotation, (width / 2).toFloat(), (height / 2).toFloat())
        val canvasBitmap =
            Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        val newCanvas = Canvas(canvasBitmap)
        paint!!.color = color
        paint!!.xfermode = null
        val oval = RectF(
            drawInterval.toFloat(),
            drawInterval.toFloat(),
            (width - drawInterval).toFloat(),
            (height - drawInterval).toFloat()
        )
        // The arc is drawn as a wedge because useCenter is true; the cleared circle below removes
        // all but a 3dp rim.
        newCanvas.drawArc(oval, arcStart.toFloat(), arcSweep.toFloat(), true, paint!!)
        paint!!.color = resources.getColor(android.R.color.transparent)
        paint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        newCanvas.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            (width / 2 - dpToPx(3.toFloat(), resources)).toFloat(),
            paint!!
        )
        canvas.drawBitmap(canvasBitmap, 0f, 0f, null)
    }

    private fun reset() {
        outerRadius = 0f
        innerRadius = 0f
        step = 0
        finished = false
    }

    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.isAntiAlias = true
        paint!!.isDither = true
    }

    /**
     * Converts a dp value to whole pixels.
     */
    fun dpToPx(dp: Float, resources: Resources): Int {
        // The result is truncated, so 3dp at density 1.5 gives 4 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    protected fun getTranslucentColor(): Int {
        return Color.argb(128, Color.red(color), Color.green(color), Color.blue(color))
    }

    protected fun readAttributes(attrs: AttributeSet?) {
        var color: Int
        // A resource reference in android:background is tried first, then its raw integer value;
        // -1 from either lookup means the attribute is absent.
        val resId = attrs?.getAttributeResourceValue(
            "http://schemas.android.com/apk/res/android",
            "background",
            -1
        ) ?: -1
        if (resId != -1) setBackgroundColor(resources.getColor(resId)) else {
            color = attrs?.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android",
                "background",
                -1
            ) ?: -1
            if (color == -1) color = Color.parseColor("#1E88E5")
            setBackgroundColor(color)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // fill part
        if (!finished) drawInitial(canvas)

        // draw arc part
        if (step > 0) drawArcRing(canvas)
        postInvalidate()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == GONE) reset()
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility == GONE) reset()
        super.onWindowVisibilityChanged(visibility)
    }

    init {
        initPaint()
        // This runs after the property initializers, so a color from the attributes replaces the
        // default stored in color.
        readAttributes(attrs)
    }

    override fun setBackgroundColor(color: Int) {
        // The view's own background stays transparent, and the given color is kept as the drawing
        // color instead.
        super.setBackgroundColor(resources.getColor(android.R.color.transparent))
        if (isEnabled) setEnabledColor(this.color)
        this.color = color
    }
}
