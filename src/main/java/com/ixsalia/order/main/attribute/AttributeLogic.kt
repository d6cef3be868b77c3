package com.ixsalia.order.main.attribute

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import base.BaseDialog
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.ui.FlowParentRadioGroup
import com.ixsalia.common.util.ScreenMetrics
import com.ixsalia.db.entity.AttributePrefixSelectEntity
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.SpecificationAttributesEntity
import com.ixsalia.db.interator.AttributeUseCase
import com.ixsalia.order.R
import app.attribute.AttributePrefixDao
import app.attribute.SpecificationAttributeDao
import app.dialog.ConfirmDialog
import app.dialog.WaitingDialog
import image.ImageLoader
import app.util.StringUtils
import app.util.ToastUtils

open class AttributeLogic(val mContext: Context, val productEntity: ProductEntity, private val themeResId: Int) : BaseDialog(mContext, themeResId), AttributeListView {

    var imageView: ImageView? = null

    var titleView: TextView? = null

    private var dataLoader: AttributeListPresenter? = null

    private var itemLayoutParams: ViewGroup.MarginLayoutParams? = null
    private var wideLayoutParams: ViewGroup.MarginLayoutParams? = null
    /**
     * This is read from FlavorChecker on every access. It decides which selection map is used and
     * how type IDs are classified.
     */
    val isPrefixMode: Boolean
        get() = FlavorChecker.isRiposOrChainAlt()

    var attributeContainer: LinearLayout? = null
    private var itemWidth: Int = 0
    private var loadingDialog: WaitingDialog? = null

    // 前缀模式的选择数据
    var prefixSelections: HashMap<Long, AttributePrefixSelectEntity> = HashMap()
    // 普通模式的选择数据
    var normalSelections: HashMap<Long, Int> = HashMap()

    /**
     * This maps group id to all rule ids of that group, for mandatory groups only. Insertion order
     * keeps hasMissingMandatory reporting groups in the order they were added.
     */
    private val defaultMandatoryMap: MutableMap<Long, List<Long>> = LinkedHashMap()
    private val groupNames: HashMap<Long, String?> = HashMap()
    /**
     * This maps group id to checked attribute ids. addSelection does not deduplicate, and
     * removeSelection removes only the first matching entry.
     */
    private val selectedAttributeIds: HashMap<Long, MutableList<Long>> = HashMap()
    private val groupViews: HashMap<Long, ViewGroup> = HashMap()
    private val enabled = true

    /**
     * 当前选中的属性
     */
    val selectedRules: ArrayList<ProductAttributeRuleEntity> = ArrayList()

    private val marginDp = 10
    private val itemHeightDp = 100

    /**
     * This is built on first use. A price-type choice records the attribute with the dialog's
     * index as its count. A taste-type choice removes it. Any other type leaves the view as it is.
     */
    val prefixSelectAttributeDialog: PrefixSelectAttributeDialog by lazy {
        PrefixSelectAttributeDialog(mContext, { checkedView, productAttributeRuleEntity, index ->
            when {
                isPriceType(productAttributeRuleEntity.groupTypeID) -> {
                    val view = checkedView.getTag(R.id.item_attribute_group_name_view) as TextView
                    val view1 = checkedView.getTag(R.id.item_attribute_group_price_view) as TextView
                    val groupId = checkedView.getTag(R.id.item_attribute_group_id) as Long
                    val attributeId = checkedView.getTag(R.id.item_attribute_id) as Long

                    view.text = productAttributeRuleEntity.showPrefixAddAttributeName
                    selectAttribute(view, view1, groupId, attributeId, productAttributeRuleEntity, index)
                }
                isTasteType(productAttributeRuleEntity.groupTypeID) -> {
                    val view = checkedView.getTag(R.id.item_attribute_group_name_view) as TextView
                    val groupId = checkedView.getTag(R.id.item_attribute_group_id) as Long
                    val attributeId = checkedView.getTag(R.id.item_attribute_id) as Long
                    removeAttribute(checkedView, groupId, attributeId)
                    view.text = productAttributeRuleEntity.name
                }
            }
        }) { checkedView -> checkedView.isChecked = false }
    }

    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { checkView, checked ->
        onAttributeChecked(checkView, checked)
    }

    private val groupCheckListener = object : FlowParentRadioGroup.CheckedChangeListener {
        override fun onCheckedChanged(group: FlowParentRadioGroup?, checkedId: Int) {
            if (group != null) {
                val view = group.findViewById<View>(checkedId)
                if (view != null && view is RadioButton) {
                    val isSelected = view.isChecked
                    onAttributeChecked(view, isSelected)
                }
            }
        }
    }

    private val itemClickListener = View.OnClickListener { view -> increaseQty(view) }

    private val itemLongClickListener = View.OnLongClickListener { view -> clearQtyOnLongPress(view) }

    /**
     * A blank quantity means there is nothing to clear. Returning true consumes the long press
     * either way, so no click follows it. Confirming unchecks the box, and the change listener
     * then drops the selection.
     */
    private fun clearQtyOnLongPress(view: View): Boolean {
        val tvQty = view.getTag(R.id.item_attribute_group_qty) as TextView
        if (StringUtils.isBlank(tvQty.text.toString())) {
            return true
        }
        val checkView = view.getTag(R.id.item_attribute_group_checkbox_view) as CheckBox
        val tvName = view.getTag(R.id.item_attribute_group_name_view) as TextView
        val tvPrice = view.getTag(R.id.item_attribute_group_price_view) as TextView

        ConfirmDialog(mContext, object : ConfirmDialog.Listener {
            override fun onConfirm() {
                updateCheckedColors(view, tvName, tvPrice, false)
                checkView.isChecked = false
            }

            override fun onCancel() {}
            override fun onDismiss() {}
        }).apply {
            setTitleText(mContext.getString(R.string.connection_tip))
            setMessageText(mContext.getString(R.string.do_you_want_to_clear, checkView.getTag(R.id.item_attribute_name)))
            setPositiveButtonText(mContext.getString(R.string.pos_alipay_yes))
            setNegativeButtonText(mContext.getString(R.string.pos_alipay_no))
            show()
        }
        return true
    }

    private fun dp(value: Int): Int {
        return ScreenMetrics.dpToPx(mContext, value)
    }

    /**
     * Multiple-select groups are a plain LinearLayout of checkboxes. Price and taste rules get a
     * price row, and other types get a name-only row. Single-select groups use a
     * FlowParentRadioGroup in which every rule gets a price row.
     */
    private fun createGroupView(specificationAttributesEntity: SpecificationAttributesEntity, productListOfMealSet: ArrayList<ProductAttributeRuleEntity>, isMultipleSelect: Boolean): ViewGroup {
        return if (isMultipleSelect) {
            val linearLayout = LayoutInflater.from(mContext).inflate(R.layout.attribute_group_mobile_item, null) as ViewGroup
            for (productAttributeRuleEntity in productListOfMealSet) {
                when {
                    isTasteType(productAttributeRuleEntity.typeID) -> {
                        addPriceItem(specificationAttributesEntity.getGroupID(), mContext, R.layout.attribute_checkbox_group_mobile_item, checkChangeListener, itemLayoutParams, productAttributeRuleEntity, linearLayout)
                    }
                    isPriceType(productAttributeRuleEntity.typeID) -> {
                        addPriceItem(specificationAttributesEntity.getGroupID(), mContext, R.layout.attribute_checkbox_group_mobile_item, checkChangeListener, itemLayoutParams, productAttributeRuleEntity, linearLayout)
                    }
                    else -> {
                        addAttributeItem(specificationAttributesEntity.getGroupID(), mContext, R.layout.attribute_rule_taste_checkbox_group_mobile_item, checkChangeListener, itemLayoutParams, productAttributeRuleEntity, linearLayout)
                    }
                }
            }
            linearLayout
        } else {
            val radioGroup = LayoutInflater.from(mContext).inflate(R.layout.attribute_radio_group_layout_mobile_item, null) as FlowParentRadioGroup
            for (productAttributeRuleEntity in productListOfMealSet) {
                addPriceItem(specificationAttributesEntity.getGroupID(), mContext, R.layout.attribute_group_radio_button_mobile_item, checkChangeListener, itemLayoutParams, productAttributeRuleEntity, radioGroup)
            }
            radioGroup
        }
    }

    /**
     * A checked default rule that has prefixes opens the prefix dialog and returns without
     * recording anything. The selection is recorded only when the dialog calls back. An unchecked
     * rule gets its plain name back and is dropped from both the group list and the selection map.
     */
    private fun handleMultipleCheck(checkView: CompoundButton, checked: Boolean) {
        val tvName = checkView.getTag(R.id.item_attribute_group_name_view) as TextView
        val tvPrice = checkView.getTag(R.id.item_attribute_group_price_view) as TextView
        val groupId = checkView.getTag(R.id.item_attribute_group_id) as Long
        val attributeId = checkView.getTag(R.id.item_attribute_id) as Long
        val entity = checkView.getTag(R.id.item_attribute) as ProductAttributeRuleEntity
        when {
            checked -> {
                if (entity.isDefault) {
                    val attrDao = AttributePrefixDao(context)
                    val allAttributePrefixList = attrDao.queryAttributePrefixes(attributeId.toString())
                    attrDao.close()
                    if (allAttributePrefixList.isNotEmpty()) {
                        prefixSelectAttributeDialog.showFor(entity, allAttributePrefixList, checkView)
                        return
                    }
                }
                selectAttribute(tvName, tvPrice, groupId, attributeId, entity, 1)
            }
            else -> {
                tvName.text = entity.name
                removeSelection(groupId, attributeId)
                clearSelection(attributeId)
                tvName.setTextColor(mContext.resources.getColor(R.color.second_text_color))
                tvPrice.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            }
        }
    }

    /**
     * i is the count stored for the attribute. It is 1 for a plain check, or the index passed back
     * by the prefix dialog.
     */
    private fun selectAttribute(tvName: TextView, tvPrice: TextView, groupId: Long, attributeId: Long, entity: ProductAttributeRuleEntity, i: Int) {
        tvName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
        tvPrice.setTextColor(mContext.resources.getColor(R.color.first_text_color))
        addSelection(groupId, attributeId)
        recordSelection(entity, i, tvName)
    }

    private fun handleSingleCheck(checkView: CompoundButton, checked: Boolean) {
        val tvName = checkView.getTag(R.id.item_attribute_group_name_view) as TextView
        val groupId = checkView.getTag(R.id.item_attribute_group_id) as Long
        val attributeId = checkView.getTag(R.id.item_attribute_id) as Long
        val entity = checkView.getTag(R.id.item_attribute) as ProductAttributeRuleEntity
        if (checked) {
            tvName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
            addSelection(groupId, attributeId)
            recordSelection(entity, 1, tvName)
        } else {
            tvName.text = entity.name
            removeSelection(groupId, attributeId)
            clearSelection(attributeId)
            tvName.setTextColor(mContext.resources.getColor(R.color.second_text_color))
        }
    }

    /**
     * The first tap on an unchecked row checks it, which records a count of 1 through the change
     * listener. It also hides the box and shows "x1". Later taps strip the "x", add 1 and record
     * the new count: "x3" becomes 4 and shows "x4".
     */
    private fun increaseQty(view: View) {

        val checkView = view.getTag(R.id.item_attribute_group_checkbox_view)
        val tvName = view.getTag(R.id.item_attribute_group_name_view) as TextView
        if (checkView != null && checkView is CompoundButton) {
            if (checkView.isChecked) {
                val tvQty = view.getTag(R.id.item_attribute_group_qty)
                view.getTag(R.id.item_attribute_id) as Long
                val entity = view.getTag(R.id.item_attribute) as ProductAttributeRuleEntity
                if (tvQty is TextView) {
                    val quantity = tvQty.text.toString().replace("x", "", false)
                    val qtyValue = StringUtils.parseIntSafe(quantity) + 1
                    tvQty.text = "x$qtyValue"
                    recordSelection(entity, qtyValue, tvName)
                }
            } else {
                val tvPrice = view.getTag(R.id.item_attribute_group_price_view) as TextView
                checkView.isChecked = true
                checkView.visibility = View.GONE
                updateCheckedColors(view, tvName, tvPrice, true)

                val tvQty = view.getTag(R.id.item_attribute_group_qty)
                if (tvQty != null && tvQty is TextView) {
                    tvQty.text = "x1"
                }
            }
        }
    }

    /**
     * This clears the quantity text and the recorded selection but leaves the view's checked state
     * unchanged.
     */
    private fun removeAttribute(checkView: CompoundButton, groupId: Long, attributeId: Long) {
        val tvQty = checkView.getTag(R.id.item_attribute_group_qty)
        if (tvQty != null && tvQty is TextView) {
            tvQty.text = ""
        }
        checkView.visibility = View.GONE
        removeSelection(groupId, attributeId)
        clearSelection(attributeId)
    }

    /**
     * Type 0 counts as taste only outside prefix mode. In prefix mode it counts as price, so this
     * is always false there.
     */
    private fun isTasteType(typeId: Long): Boolean {
        return !isPrefixMode && typeId == 0L
    }

    // 不同业务场景的商品属性类型不一样，此处对商品属性类型归类
    private fun isPriceType(typeId: Long): Boolean {
        return when {
            isPrefixMode -> typeId == 4L || typeId == 0L
            else -> typeId == 4L
        }
    }

    private fun normalAttribute() {
        val selection = this.normalSelections
        AttributeUseCase(SpecificationAttributeDao(mContext))
                .execute(AttributeUseCase.RequestValues.of(selection.keys))
                .map { responseValues -> responseValues.attributes }
                .map { productAttributeRuleEntities ->
                    val attributes = ArrayList<ProductAttributeRuleEntity>()
                    for (attribute in productAttributeRuleEntities) {
                        // Every id the use case returns must be a key of normalSelections, or the
                        // non-null assertion throws.
                        attribute.qty = selection[attribute.id]!!.toInt()
                        attributes.add(attribute)
                    }
                    attributes
                }
                .subscribe { list ->
                    val sTaste = ProductAttributeRuleEntity.getNames(list, "、")

                    // The list is rebuilt on every load. It stays empty when the joined names are
                    // empty, for example when nothing is selected.
                    selectedRules.clear()
                    val priceType = productEntity.priceType
                    if (sTaste.isNotEmpty()) {
                        selectedRules.addAll(list)
                    }
                }
    }

    private fun prefixAttribute() {
        val selection = this.prefixSelections
        AttributeUseCase(SpecificationAttributeDao(mContext))
                .execute(AttributeUseCase.RequestValues.of(selection.keys))
                .map { responseValues -> responseValues.attributes }
                .map { productAttributeRuleEntities ->
                    val attributes = ArrayList<ProductAttributeRuleEntity>()
                    for (attribute in productAttributeRuleEntities) {
                        val select = selection[attribute.id]
                        // Each entry's attributeQtyMap must hold its own id. recordSelection and
                        // setSelectedAttributes always build it that way.
                        attribute.qty = select!!.attributeQtyMap[attribute.id]!!.toInt()
                        attribute.attributePrefixId = select.attributePrefixId
                        attribute.attributePrefixName = select.attributePrefixName
                        attribute.secondAttributePrefixName = select.secondAttributePrefixName
                        attributes.add(attribute)
                    }
                    attributes
                }
                .subscribe { list ->
                    val sTaste = ProductAttributeRuleEntity.getNames(list, "、")

                    selectedRules.clear()
                    val priceType = productEntity.priceType

                    if (sTaste.isNotEmpty()) {
                        selectedRules.addAll(list)
                    }
                }
    }

    private fun onAttributeChecked(checkView: CompoundButton, checked: Boolean) {
        // Rows without a type tag are ignored. The tag holds a Long and is parsed back from its
        // string form.
        val attributeType = checkView.getTag(R.id.item_attribute_group_type) ?: return
        when {
            // Taste and price types go through handleMultipleCheck, which reads a price view.
            // Every other type goes through handleSingleCheck, which needs only the name view that
            // name-only rows carry.
            isTasteType(StringUtils.parseLongSafe(attributeType.toString())) -> handleMultipleCheck(checkView, checked)
            isPriceType(StringUtils.parseLongSafe(attributeType.toString())) -> handleMultipleCheck(checkView, checked)
            else -> handleSingleCheck(checkView, checked)
        }
    }

    /**
     * A mandatory group is satisfied once any one of these rule ids is in the selection map.
     */
    private fun recordMandatoryGroup(entity: SpecificationAttributesEntity, list: ArrayList<ProductAttributeRuleEntity>) {
        if (entity.isMandatorySelect) {
            val ruleIds = ArrayList<Long>()
            for (rule in list) {
                ruleIds.add(rule.id)
            }
            defaultMandatoryMap[entity.getGroupID()] = ruleIds
            groupNames[entity.getGroupID()] = entity.getGroupName()
        }
    }

    private fun updateCheckedColors(group: View, tvName: TextView, tvPrice: TextView, checkedView: Boolean) {
        group.isSelected = checkedView
        if (checkedView) {
            tvName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
            tvPrice.setTextColor(mContext.resources.getColor(R.color.first_text_color))
        } else {
            tvName.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            tvPrice.setTextColor(mContext.resources.getColor(R.color.second_text_color))
        }
    }

    private fun setItemHeight(textView: TextView, addPrice: Boolean) {
        applyTextLayout(textView, addPrice, false)
    }

    /**
     * Full width uses wrap_content so long text is not clipped. Otherwise the height is fixed at
     * 45 dp with a price or 10 dp without. The parent must give LinearLayout.LayoutParams.
     */
    private fun applyTextLayout(textView: TextView, addPrice: Boolean, fullWidth: Boolean) {
        val p = textView.getLayoutParams() as LinearLayout.LayoutParams
        if (fullWidth) {
            p.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            p.height = dp(if (addPrice) 45 else 10)
        }
        p.setMargins(dp(0), dp(10), dp(0), dp(10))
        textView.setLayoutParams(p)
    }

    /**
     * The same tags go on both the row and its CompoundButton because tap and long-press handlers
     * read them from the row, while the check-change handlers read them from the button. Rows
     * built here carry no price view tag, so they must reach handleSingleCheck, which never reads
     * one.
     */
    private fun addAttributeItem(attributeGroupId: Long, context: Context, resid: Int, checkListener: CompoundButton.OnCheckedChangeListener?, params: ViewGroup.MarginLayoutParams?, entity: ProductAttributeRuleEntity, attributeGroup: ViewGroup?) {
        if (!enabled) {
            return
        }
        val convertView = LayoutInflater.from(context).inflate(resid, null) as RelativeLayout
        val groupCheck = convertView.findViewById<CompoundButton>(R.id.rb_attribute)
        val tvName = convertView.findViewById<TextView>(R.id.tv_attribute_name)
        tvName.text = entity.name

        convertView.setTag(R.id.item_attribute_id, entity.id)
        convertView.setTag(R.id.item_attribute, entity)
        convertView.setTag(R.id.item_attribute_group_id, attributeGroupId)
        convertView.setTag(R.id.item_attribute_group_type, entity.typeID)
        convertView.setTag(R.id.item_attribute_group_checkbox_view, groupCheck)
        // Ids come from hashCode so a radio group can find each button by id.
        groupCheck.id = groupCheck.hashCode()

        groupCheck.setTag(R.id.item_attribute_group_name_view, tvName)
        groupCheck.setTag(R.id.item_attribute_group_id, attributeGroupId)
        groupCheck.setTag(R.id.item_attribute_id, entity.id)
        groupCheck.setTag(R.id.item_attribute, entity)
        groupCheck.setTag(R.id.item_attribute_group_type, entity.typeID)
        if (isPrefixMode) {
            if (prefixSelections.containsKey(entity.id)) {
                val select = prefixSelections[entity.id]
                // A stored quantity of 0 or less leaves the row unchecked. A missing own-id
                // quantity throws.
                if (select!!.attributeQtyMap[entity.id]!!.toInt() > 0) {
                    groupCheck.isChecked = true
                    addSelection(attributeGroupId, entity.id)
                    val selProduct = prefixSelections[entity.id]
                    val showName = getShowName(entity.isDefault, entity.name, entity.secondName, selProduct!!.attributePrefixId, selProduct.attributePrefixName, selProduct.secondAttributePrefixName)
                    tvName.text = showName
                    tvName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                }
            }
        } else {
            //如果当前的属性该在的数据中ID一致的话就选中
            if (normalSelections.containsKey(entity.id)) {
                val qty = normalSelections[entity.id]
                if (qty!!.toInt() > 0) {
                    groupCheck.isChecked = true
                    addSelection(attributeGroupId, entity.id)
                    tvName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                }
            }
        }
        groupCheck.setBackgroundResource(R.drawable.round_first_state_item_background)
        // The listener is attached only after the restored check state is set. Otherwise restoring
        // a check would run recordSelection with a count of 1 and overwrite the stored quantity.
        groupCheck.setOnCheckedChangeListener(checkListener)
        attributeGroup?.addView(convertView, params)
    }

    private fun addTextItem() {
        val convertView = LayoutInflater.from(mContext).inflate(R.layout.attribute_textview_mobile_item, null)
        attributeContainer?.addView(convertView)
        val textView = convertView.findViewById<TextView>(R.id.title)
        val param = textView.getLayoutParams() as LinearLayout.LayoutParams
        param.height = dp(10)
        textView.setLayoutParams(param)
    }

    private fun addPriceItem(attributeGroupId: Long, context: Context, resid: Int, checkListener: CompoundButton.OnCheckedChangeListener?, params: ViewGroup.MarginLayoutParams?, entity: ProductAttributeRuleEntity, attributeGroup: ViewGroup?) {
        if (!enabled)
            return
        val convertView = LayoutInflater.from(context).inflate(resid, null) as RelativeLayout
        val groupCheck = convertView.findViewById<CompoundButton>(R.id.rb_attribute)
        val tvName = convertView.findViewById<TextView>(R.id.tv_attribute_name)
        val tvPrice = convertView.findViewById<TextView>(R.id.tv_attribute_price)
        tvName.text = entity.name
        tvPrice.text = entity.valueShow

        convertView.setTag(R.id.item_attribute_id, entity.id)
        convertView.setTag(R.id.item_attribute, entity)
        convertView.setTag(R.id.item_attribute_group_id, attributeGroupId)
        convertView.setTag(R.id.item_attribute_group_type, entity.typeID)
        convertView.setTag(R.id.item_attribute_group_checkbox_view, groupCheck)
        groupCheck.id = groupCheck.hashCode()

        groupCheck.setTag(R.id.item_attribute_group_name_view, tvName)
        groupCheck.setTag(R.id.item_attribute_group_price_view, tvPrice)
        groupCheck.setTag(R.id.item_attribute_group_id, attributeGroupId)
        groupCheck.setTag(R.id.item_attribute_id, entity.id)
        groupCheck.setTag(R.id.item_attribute, entity)
        groupCheck.setTag(R.id.item_attribute_group_type, entity.typeID)
        groupCheck.setTag(R.id.item_attribute_group_view, attributeGroup)

        if (isPrefixMode) {
            if (prefixSelections.containsKey(entity.id)) {
                val select = prefixSelections[entity.id]
                if (select!!.attributeQtyMap[entity.id]!!.toInt() > 0) {
                    groupCheck.isChecked = true
                    addSelection(attributeGroupId, entity.id)
                    val selProduct = prefixSelections[entity.id]
                    val showName = getShowName(entity.isDefault, entity.name, entity.secondName, selProduct!!.attributePrefixId, selProduct.attributePrefixName, selProduct.secondAttributePrefixName)
                    tvName.text = showName
                    tvName.text = entity.showPrefixAddAttributeName
                    tvName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                    tvPrice.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                }
            }
        } else {
            //如果当前的属性该在的数据中ID一致的话就选中
            if (normalSelections.containsKey(entity.id)) {
                val qty = normalSelections[entity.id]
                if (qty!!.toInt() > 0) {
                    groupCheck.isChecked = true
                    addSelection(attributeGroupId, entity.id)
                    tvName.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                    tvPrice.setTextColor(mContext.resources.getColor(R.color.first_text_color))
                }
            }
        }

        groupCheck.setBackgroundResource(R.drawable.round_first_state_item_background)
        groupCheck.setOnCheckedChangeListener(checkListener)
        // itemLayoutParams is set only in bind, so bind must run before any group is built, or
        // this assertion throws.
        attributeGroup?.addView(convertView, params!!)
    }

    /**
     * A non-negative index inserts at that position; otherwise the view is appended. The final
     * description is shown in bold.
     */
    private fun addDescription(text: String, isFinalDescription: Boolean, needArrange: Boolean, index: Int) {
        val convertView = LayoutInflater.from(mContext).inflate(R.layout.attribute_textview_mobile_item, null)
        val textView = convertView.findViewById<TextView>(R.id.title)
        val hintView = convertView.findViewById<TextView>(R.id.hint)
        textView.setTextColor(mContext.resources.getColor(R.color.second_text_color))
        hintView.setVisibility(View.GONE)
        applyTextLayout(textView, true, needArrange)

        if (index >= 0) {
            attributeContainer?.addView(convertView, index)
        } else {
            attributeContainer?.addView(convertView)
        }

        if (isFinalDescription) {
            textView.paint.setFakeBoldText(true)
        }
        textView.text = text
    }

    /**
     * The header text and hint are filled only when mobileST is true.
     */
    private fun addGroupHeader(entity: SpecificationAttributesEntity, isMultipleSelect: Boolean, layout1: LinearLayout, index: Int, mobileST: Boolean) {
        val convertView = LayoutInflater.from(mContext).inflate(R.layout.attribute_textview_mobile_item, null)
        val textView = convertView.findViewById<TextView>(R.id.title)
        val hintView = convertView.findViewById<TextView>(R.id.hint)
        textView.setTextColor(mContext.resources.getColor(R.color.second_text_color))
        hintView.setTextColor(mContext.resources.getColor(R.color.third_text_color))
        if (index >= 0) {
            layout1.addView(convertView, index)
        } else {
            layout1.addView(convertView)
        }
        setItemHeight(textView, mobileST)
        setItemHeight(hintView, mobileST)

        if (mobileST) {
            textView.text = entity.getGroupName() + " "
            hintView.text = Html.fromHtml(AttributeHintHelper.buildAttributeHint(mContext, entity.isMandatorySelect, isMultipleSelect, false))
        }
    }

    /**
     * A temporary entity is built only to read showPrefixAddAttributeName from these fields. This
     * is open so subclasses can change the display name.
     */
    open fun getShowName(isDefault: Boolean, name: String, name2: String, attributePrefixId: Long, attributePrefixName: String, secondAttributePrefixName: String): String {
        val entity = ProductAttributeRuleEntity(0, name, name2, 0, 0, 0.0, "")
        entity.isDefault = isDefault
        entity.attributePrefixId = attributePrefixId
        entity.attributePrefixName = attributePrefixName
        entity.secondAttributePrefixName = secondAttributePrefixName
        return entity.showPrefixAddAttributeName
    }

    fun bind(mView: AttributeListView) {
        imageView?.let {
            ImageLoader.load(it,
                    productEntity.isHasImage, productEntity.imageUrl, productEntity.imageCreateTime,
                    1000, 1000)
        }
        // Three columns share the screen width minus 48+48+40 dp. At density 3 on a 1080 px screen
        // that is (1080 − 144 − 144 − 120) / 3 = 224 px. mContext must be an Activity, or the cast
        // throws.
        itemWidth = ((mContext as Activity).windowManager.defaultDisplay.width - dp(48) - dp(48) - dp(40)) / 3

        // Each item is 100 dp tall, with a 20 dp right margin and 10 dp top and bottom margins.
        // The wide variant is 20 dp wider.
        itemLayoutParams = ViewGroup.MarginLayoutParams(itemWidth, dp(itemHeightDp))
        itemLayoutParams!!.setMargins(0, dp(marginDp), dp(marginDp * 2), dp(marginDp))
        wideLayoutParams = ViewGroup.MarginLayoutParams(itemWidth + dp(marginDp) * 2, dp(itemHeightDp))
        wideLayoutParams!!.setMargins(0, dp(marginDp), dp(marginDp * 2), dp(marginDp))

        // The container is emptied first so a repeated bind does not stack duplicate rows.
        this@AttributeLogic.attributeContainer?.removeAllViews()

        dataLoader = AttributeListPresenter(mView, mContext)
        // Meal sets load no attribute groups and show only the description and the spacer.
        if (productEntity.isMealSet) {
            showAttributes(ArrayList())
        } else {
            // The presenter reports back through showAttributes and setLoading.
            dataLoader!!.loadAttributes(true, "", productEntity.typeID.toString(), productEntity.attributeGroupID, true)
        }
    }

    /**
     * In the fast-food flavor, the description label and text are inserted at positions 0 and 1,
     * above the groups. Otherwise they follow the groups.
     */
    override fun showAttributes(allAttributeList: ArrayList<SpecificationAttributesEntity>) {
        addAttributeGroups(allAttributeList, -1)

        if (!StringUtils.isBlank(productEntity.getsProductDescription())) {
            val desc = context.getString(R.string.description)
            addDescription(
                    desc, false, false, if (FlavorChecker.isRiposFastFood()) {
                0
            } else {
                -1
            }
            )

            addDescription(
                    productEntity.getsProductDescription(), true, true, if (FlavorChecker.isRiposFastFood()) {
                1
            } else {
                -1
            }
            )
        }
        addTextItem()
    }

    /**
     * The waiting dialog is created on first use and dismissed when loading ends.
     */
    override fun setLoading(loading: Boolean) {
        var loadingDialog = this.loadingDialog
        if (loadingDialog == null) {
            loadingDialog = WaitingDialog(mContext)
            this.loadingDialog = loadingDialog
        }
        if (loading && !loadingDialog!!.isShowing) {
            loadingDialog!!.isShowing()
        }
        if (!loading) {
            loadingDialog!!.dismiss()
        }
    }

    fun refreshState() {
        reloadAttributes()
    }

    /**
     * Nothing happens when the group has no list yet.
     */
    fun removeSelection(attributeGroupId: Long, attributeId: Long) {
        if (selectedAttributeIds.containsKey(attributeGroupId)) {
            selectedAttributeIds[attributeGroupId]?.remove(attributeId)
        }
    }

    /**
     * Only the map for the current mode is touched. selectedRules is then reloaded from what
     * remains.
     */
    fun clearSelection(attributeId: Long) {
        if (isPrefixMode) {
            prefixSelections.remove(attributeId)
        } else {
            normalSelections.remove(attributeId)
        }
        refreshState()
    }

    /**
     * Empty input returns early and keeps the current selections rather than clearing them.
     * Otherwise the whole map for the current mode is replaced, and for a repeated id the last one
     * wins.
     */
    fun setSelectedAttributes(selectedAttrs: Collection<ProductAttributeRuleEntity>) {
        if (selectedAttrs.isEmpty()) {
            return
        }
        if (isPrefixMode) {
            val selections = HashMap<Long, AttributePrefixSelectEntity>()
            for (attr in selectedAttrs) {
                val selection = AttributePrefixSelectEntity(
                        attr.attributePrefixId,
                        attr.attributePrefixName,
                        attr.secondAttributePrefixName,
                        hashMapOf<Long, Int>(attr.id to attr.qty)
                )
                selections[attr.id] = selection
            }
            this.prefixSelections = selections
        } else {
            val selections = HashMap<Long, Int>()
            for (attr in selectedAttrs) {
                selections[attr.id] = attr.qty
            }
            this.normalSelections = selections
        }
        refreshState()
    }

    fun reloadAttributes() {
        if (isPrefixMode) {
            prefixAttribute()
        } else {
            normalAttribute()
        }
    }

    /**
     * Groups whose rule list is null are skipped entirely, header included. A negative startIndex
     * appends every header and group. attributeContainer must already be set.
     */
    fun addAttributeGroups(specificationAttributesEntities: ArrayList<SpecificationAttributesEntity>, startIndex: Int) {
        var index = startIndex
        for (specificationAttributesEntity in specificationAttributesEntities) {
            val productAttributeRuleEntities = specificationAttributesEntity.getProductAttributeRuleEntities() ?: continue

            val isMultipleSelect = specificationAttributesEntity.isMultipleSelect()
            val attrType = specificationAttributesEntity.getAttributeType()

            addGroupHeader(specificationAttributesEntity, isMultipleSelect, attributeContainer!!, index, true)
            val attributeGroup = createGroupView(specificationAttributesEntity, productAttributeRuleEntities, isMultipleSelect)
            if (index >= 0) {
                attributeContainer?.addView(attributeGroup, ++index)
            } else {
                attributeContainer?.addView(attributeGroup)
            }

            recordMandatoryGroup(specificationAttributesEntity, productAttributeRuleEntities)

            groupViews[specificationAttributesEntity.getGroupID()] = attributeGroup
        }
    }

    /**
     * The first selection in a group creates its list.
     */
    fun addSelection(attributeGroupId: Long, attributeId: Long) {
        if (selectedAttributeIds.containsKey(attributeGroupId)) {
            selectedAttributeIds[attributeGroupId]?.add(attributeId)
        } else {
            val list = ArrayList<Long>()
            list.add(attributeId)
            selectedAttributeIds[attributeGroupId] = list
        }
    }

    /**
     * 选择或者更新属性数量
     */
    fun recordSelection(productAttributeRuleEntity: ProductAttributeRuleEntity, count: Int, tvName: TextView) {
        // In prefix mode the row name is rewritten, and the entry is replaced with a fresh one
        // holding only this id's count. Every call reloads selectedRules.
        if (isPrefixMode) {
            tvName.text = productAttributeRuleEntity.showPrefixAddAttributeName
            val selection = AttributePrefixSelectEntity(productAttributeRuleEntity.attributePrefixId, productAttributeRuleEntity.attributePrefixName, productAttributeRuleEntity.secondAttributePrefixName, hashMapOf<Long, Int>(productAttributeRuleEntity.id to count))
            prefixSelections[productAttributeRuleEntity.id] = selection
        } else {
            normalSelections[productAttributeRuleEntity.id] = count
        }
        refreshState()
    }

    /**
     * This returns true for the first mandatory group that has none of its rule ids in the current
     * mode's selection map, and shows that group's name. A key counts as selected whatever its
     * quantity.
     */
    fun hasMissingMandatory(): Boolean {
        if (defaultMandatoryMap.isEmpty()) {
            return false
        }
        if (isPrefixMode) {
            for ((groupId, attributeIds) in defaultMandatoryMap) {
                var selected = false
                for (attributeId in attributeIds) {
                    if (prefixSelections.containsKey(attributeId)) {
                        selected = true
                        break
                    }
                }
                if (!selected) {
                    ToastUtils.showTextDefault(mContext.getString(R.string.pos_attribute_select, groupNames[groupId]))
                    return true
                }
            }
            return false
        }

        for ((groupId, attributeIds) in defaultMandatoryMap) {
            var selected = false
            for (attributeId in attributeIds) {
                if (normalSelections.containsKey(attributeId)) {
                    selected = true
                    break
                }
            }
            if (!selected) {
                ToastUtils.showTextDefault(mContext.getString(R.string.pos_attribute_select, groupNames[groupId]))
                return true
            }
        }
        return false
    }

}
