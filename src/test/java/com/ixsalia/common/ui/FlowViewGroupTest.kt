/*
 * Measures a FlowViewGroup holding two 100 by 50 children with the second set to GONE, and expects
 * a width of 100, the first child's alone.
 */
package com.ixsalia.common.ui

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlowViewGroupTest {
    @Test
    fun aGoneChildTakesNoRoom() {
        val context = RuntimeEnvironment.getApplication()
        val group = FlowViewGroup(context, null)
        repeat(2) { group.addView(View(context), ViewGroup.MarginLayoutParams(100, 50)) }
        group.getChildAt(1).visibility = View.GONE
        // AT_MOST 1000 lets the group shrink to its content, so the measured width shows what the
        // children take.
        group.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(100, group.measuredWidth)
    }
}
