package com.ixsalia.common.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

class FlowParentRadioGroup(context: Context?, attrs: AttributeSet?) : LinearLayout(
    context, attrs
) {
    // holds the checked id; the selection is empty by default
    var checkedId = -1

    // radio buttons added to this group
    private var radioButtons: ArrayList<RadioButton>? = null

    // notified when the checked radio button changes
    private var checkedChangeListener: CheckedChangeListener? = null

    // when true, clicks on the radio buttons are ignored
    private var suppressCallbacks = false

    // click listener set on every child radio button
    private var clickListener: OnClickListener? =
        null

    //通过 setOnHierarchyChangeListener 更新
    private var hierarchyListener: HierarchyChangeForwarder? =
        null

    /**
     * Runs from init, so radioButtons exists before inflation starts calling addView.
     */
    init {
        initialize()
    }

    /**
     * Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.
     */
    interface CheckedChangeListener {
        /**
         * Called when the checked radio button has changed.
         *
         * @param group the group in which the checked radio button has
         * changed
         * @param checkedId the unique identifier of the newly checked radio
         * button
         */
        fun onCheckedChanged(group: FlowParentRadioGroup?, checkedId: Int)
    }

    /**
     * Layout parameters that default the width and the height of the
     * children to WRAP_CONTENT when they are not specified in the XML file.
     */
    class LayoutParams : LinearLayout.LayoutParams {
        /**
         * If the height or the width is not given in the XML, use WRAP_CONTENT instead.
         *
         * @param a the styled attributes set
         * @param widthAttr the width attribute to fetch
         * @param heightAttr the height attribute to fetch
         */
        override fun setBaseAttributes(
            a: TypedArray, widthAttr: Int,
            heightAttr: Int
        ) {
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width")
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height")
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
        constructor(w: Int, h: Int) : super(w, h)
    }

    private fun initialize() {
        clickListener =
            RadioClickHandler()
        hierarchyListener =
            HierarchyChangeForwarder()
        // super is called directly because the override below only stores a delegate; outside
        // listeners are chained through the forwarder instead of replacing it.
        super.setOnHierarchyChangeListener(hierarchyListener)
        radioButtons = ArrayList<RadioButton>()
    }

    /**
     * Listener for the click for every radio button.
     */
    private inner class RadioClickHandler : OnClickListener {
        override fun onClick(v: View?) {
            // Guards against re-entry while the previous selection is being unchecked. The flag
            // only makes onClick return early; applyChildChecked still notifies the listener.
            if (suppressCallbacks) {
                return
            }
            suppressCallbacks = true
            // true when the clicked radio button is the one already checked
            var needClear = false
            if (v is RadioButton) {
                // Clicking the already checked button clears the selection. RadioButton never
                // toggles itself off, so it is unchecked here, and the listener hears the old id
                // through applyChildChecked, then -1.
                if (checkedId != -1) {
                    needClear = v.getId() == checkedId
                    applyChildChecked(checkedId, false)
                    if (needClear) {
                        // clicking the checked button clears the selection
                        applyCheckedId(-1)
                    }
                }
            } else if (checkedId != -1) {
                applyChildChecked(checkedId, false)
            }
            suppressCallbacks = false
            // apply to the clicked child.
            if (!needClear && v is CompoundButton) {
                applyCheckedId(v.id)
            }
        }

    }

    /**
     * Stores the checked id and notifies the listener.
     */
    private fun applyCheckedId(id: Int) {
        checkedId = id
        if (checkedChangeListener != null) {
            checkedChangeListener!!.onCheckedChanged(this, checkedId)
        }
    }

    /**
     * findViewById searches the whole subtree, so buttons nested in child layouts are found. The
     * listener fires only when the checked state actually changes, and it receives the child's id
     * rather than the group's selection.
     */
    private fun applyChildChecked(id: Int, checked: Boolean) {
        val v = findViewById<View>(id)
        if (v is RadioButton) {
            val cb = v
            val shouldFireListener = cb.isChecked() != checked
            cb.setChecked(checked)
            if (checkedChangeListener != null && shouldFireListener) {
                checkedChangeListener!!.onCheckedChanged(this, cb.id)
            }
        }
    }

    /**
     * Walks nested layouts depth first. If several buttons are preset as checked, each one
     * unchecks the previous, so the last in traversal order stays checked.
     */
    private fun collectRadioButtons(parent: ViewGroup) {
        for (i in 0 until parent.childCount) {
            if (parent.getChildAt(i) is RadioButton) {
                val rb = parent.getChildAt(i) as RadioButton
                radioButtons!!.add(rb)
                if (rb.isChecked()) {
                    suppressCallbacks = true
                    if (checkedId != -1) {
                        applyChildChecked(checkedId, false)
                    }
                    suppressCallbacks = false
                    applyCheckedId(rb.getId())
                }
            } else if (parent.getChildAt(i) is ViewGroup) {
                collectRadioButtons(parent.getChildAt(i) as ViewGroup)
            }
        }
    }

    /**
     * Runs before super.addView, so the incoming child is not yet in the tree and findViewById
     * only reaches buttons added earlier. A missing id of a direct radio button is generated here;
     * click listeners are assigned afterwards, in onChildViewAdded.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is RadioButton) {
            radioButtons!!.add(child)
            if (child.id == NO_ID) {
                child.id = child.hashCode()
            }
            if (child.isChecked) {
                suppressCallbacks = true
                if (checkedId != -1) {
                    applyChildChecked(checkedId, false)
                }
                suppressCallbacks = false
                applyCheckedId(child.id)
            }
        } else if (child is ViewGroup) {
            collectRadioButtons(child as ViewGroup)
        }
        super.addView(child, index, params)
    }

    private inner class HierarchyChangeForwarder : OnHierarchyChangeListener {
        private var delegate: OnHierarchyChangeListener? = null
        fun setDelegate(delegate: OnHierarchyChangeListener?) {
            this.delegate = delegate
        }

        override fun onChildViewAdded(parent: View, child: View) {
            // Only direct children of this group are handled. A ViewGroup's buttons are bound
            // once, when it is added, so buttons put into it later get no click listener.
            if (parent === this@FlowParentRadioGroup && child is RadioButton) {
                var id = child.id
                // generates an id if it's missing
                if (id == NO_ID) {
                    // Without an id, findViewById could not find this button when it has to be
                    // unchecked.
                    id = child.hashCode()
                    child.id = id
                }
                child.setOnClickListener(clickListener)
            } else if (parent === this@FlowParentRadioGroup && child is ViewGroup) {
                bindClickListeners(child)
            }
            if (delegate != null) {
                delegate!!.onChildViewAdded(parent, child)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@FlowParentRadioGroup && child is RadioButton) {
                child.setOnCheckedChangeListener(null)
            } else if (parent === this@FlowParentRadioGroup && child is ViewGroup) {
                val radioButton = findRadioButton(child)
                radioButton?.setOnCheckedChangeListener(null)
            }
            if (delegate != null) {
                delegate!!.onChildViewRemoved(parent, child)
            }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // checks the radio button of a preset checked id
        if (checkedId != -1) {
            suppressCallbacks = true
            applyChildChecked(checkedId, true)
            suppressCallbacks = false
            applyCheckedId(checkedId)
        }
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        // Only this class's LayoutParams pass. onLayout and onMeasure cast to MarginLayoutParams,
        // which it extends.
        return p is LayoutParams
    }

    override fun onLayout(
        changed: Boolean, l: Int, t: Int, r: Int,
        b: Int
    ) {
        val count = childCount
        val maxWidth = r - l
        var childLeft = getPaddingLeft()
        var childTop = getPaddingTop()
        var maxHeight = 0
        for (i in 0 until count) {
            val child = getChildAt(i)
            val marginLayoutParams = child.layoutParams as MarginLayoutParams
            // Example: with a group 300 wide, 10 padding per side and 100-wide children without
            // margins, children start at 10 and 110. The third needs 210 + 100 + 10 = 320 > 300,
            // so it moves to a new row at left 10.
            if (childLeft + marginLayoutParams.leftMargin + child.measuredWidth
                + marginLayoutParams.rightMargin + getPaddingRight() > maxWidth
            ) { //换行
                childLeft = getPaddingLeft()
                // maxHeight is the tallest child, with margins, of the row just finished. The new
                // row starts with the wrapping child's height.
                childTop += maxHeight
                maxHeight = getChildAt(i).measuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin
            } else {
                maxHeight = Math.max(
                    maxHeight,
                    child.measuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin
                )
            }
            val cleft = childLeft + marginLayoutParams.leftMargin
            val ctop = childTop + marginLayoutParams.topMargin
            child.layout(
                cleft,
                ctop,
                cleft + child.measuredWidth,
                ctop + child.measuredHeight
            )
            childLeft += marginLayoutParams.leftMargin + child.measuredWidth + marginLayoutParams.rightMargin
        }
    }

    /**
     * 查询RadioButton
     */
    fun findRadioButton(viewGroup: ViewGroup): RadioButton? {
        var radioButton: RadioButton? = null
        for (k in 0 until viewGroup.childCount) {
            var viewGroup1: ViewGroup?
            if (viewGroup.getChildAt(k) is RadioButton) {
                radioButton = viewGroup.getChildAt(k) as RadioButton
                continue
            }
            if (viewGroup.getChildAt(k) is ViewGroup) {
                viewGroup1 = viewGroup.getChildAt(k) as ViewGroup
                radioButton = findRadioButton(viewGroup1)
                viewGroup1 = viewGroup.getChildAt(k) as ViewGroup
                findRadioButton(viewGroup1)
                return radioButton
            }
        }
        return radioButton
    }

    private fun bindClickListeners(parent: ViewGroup) {
        var i = 0
        while (i < parent.childCount) {
            if (parent.getChildAt(i) is RadioButton) {
                val radioButton:RadioButton = parent.getChildAt(i) as RadioButton
                var id = radioButton.id
                if (id == -1) {
                    id = radioButton.hashCode()
                    radioButton.id = id
                }
                radioButton.setOnClickListener(clickListener)
            } else if (parent.getChildAt(i) is ViewGroup) {
                val vg:ViewGroup = parent.getChildAt(i) as ViewGroup
                bindClickListeners(vg)
            }
            i++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = 0
        var height = 0

        /**
         * 记录每一行的宽度与高度
         */
        var lineWidth = 0
        var lineHeight = 0

        // 测量每一个child的宽和高
        val cCount = childCount
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        for (i in 0 until cCount) {
            val child = getChildAt(i)
            // 得到child的lp
            val params = child.layoutParams
            val lp = params as MarginLayoutParams
            // 当前子空间实际占据的宽度
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // 当前子空间实际占据的高度
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            /**
             * 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，类加height 然后开启新行
             */
            if (paddingLeft + lineWidth + childWidth + paddingRight > widthSize) {
                // lineWidth excludes padding, which is added once in setMeasuredDimension.
                // Example: rows of 200 and 150 with 10 padding per side measure 220 wide when not
                // EXACTLY.
                width = Math.max(lineWidth, width)
                height += lineHeight
                lineHeight = childHeight
                lineWidth = childWidth

            } else
            // 否则累加值lineWidth,lineHeight取最大高度
            {
                lineHeight = Math.max(lineHeight, childHeight)
                lineWidth += childWidth
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width)
                height += lineHeight
            }
        }
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY)
                widthSize
            else
                width + paddingLeft + paddingRight,
            if (heightMode == MeasureSpec.EXACTLY)
                heightSize
            else
                height + paddingTop + paddingBottom
        )
    }

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams {
        return LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Keeps the internal forwarder installed. The caller's listener receives each event after this
     * group has bound its buttons.
     */
    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        hierarchyListener?.setDelegate(listener)
    }
}
