/*
 * Binds each chain account to a row that shows its name and marks the chosen one as activated.
 * select() records the choice, then refreshes both the new row and the previous row, so the old
 * highlight clears and only one row looks active.
 */
package com.ixsalia.login.hq.account

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsalia.login.R
import com.ixsalia.login.hq.entity.ChainAccountEntity

class HqAccountSelectAdapter(data: List<ChainAccountEntity>) :
    BaseQuickAdapter<ChainAccountEntity, BaseViewHolder>(
        R.layout.chain_account_layout,
        data.toMutableList()
    ) {
    /**
     * -1 means no row has been chosen yet.
     */
    private var selectedPosition: Int = -1
    var accountEntity: ChainAccountEntity? = null
        private set

    override fun convert(helper: BaseViewHolder, entity: ChainAccountEntity) {
        helper.getView<TextView>(R.id.tv_select)
            .apply {
                text = entity.name
                // Rows are matched by id, not by position, and -1 is used when nothing is chosen.
                isActivated = (accountEntity?.id ?: -1L) == entity.id
            }
    }

    fun select(position: Int, entity: ChainAccountEntity) {
        val lastSelectedPosition: Int = selectedPosition
        selectedPosition = position
        accountEntity = entity
        notifyItemChanged(selectedPosition)
        notifyItemChanged(lastSelectedPosition)
    }

}
