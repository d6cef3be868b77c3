/*
 * Turns a payment result code into text the user can read. The single method looks the code up in
 * a fixed table of string resources and returns the first match. If nothing matches, it returns
 * the caller's default text, or a generic unknown-error string when that default is blank. Every
 * resource lookup goes through RootApplication.getAppResources() with `!!`, so the application's
 * resources must already be available when this is called; if they are null, a
 * NullPointerException is thrown instead of any message being returned.
 */
package com.ixsalia.pay.allinpay

import app.util.StringUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.pay.R

/**
 * 通联支付结果消息映射
 * 管理通联支付 result_code 编码与提示文本的映射关系。
 */
object AllinPayResultMessages {

    /**
     * 根据 result_code 编码返回对应的提示
     *
     * @param msg 通联返回的 result_code
     * @param defaultMessage 编码未匹配时使用的默认提示
     * @return 提示文本
     */
    fun getResultMessage(msg: String, defaultMessage: String): String {
        // Codes are compared as exact, case-sensitive strings, so a code only matches if it has
        // the same width and letter case as a branch here. For example, "0" or "a0" will not match
        // "00" or "A0". Most codes are two characters, but "166" is three. Each branch returns at
        // once, so the code below runs only when no branch matched. For example, "51" returns the
        // insufficient_funds text, while "52" has no branch and falls through to the default
        // handling.
        when (msg) {
            // 成功
            "00" -> return RootApplication.getAppResources()!!.getString(R.string.successful_acceptance_or_transaction)
            "03" -> return RootApplication.getAppResources()!!.getString(R.string.invalid_merchant)
            "12" -> return RootApplication.getAppResources()!!.getString(R.string.invalid_transaction)
            "99" -> return RootApplication.getAppResources()!!.getString(R.string.pin_format_is_wrong)
            "01" -> return RootApplication.getAppResources()!!.getString(R.string.check_the_card_issuer)
            "04" -> return RootApplication.getAppResources()!!.getString(R.string.confiscated_card)
            "05" -> return RootApplication.getAppResources()!!.getString(R.string.identity_authentication_failed)
            "10" -> return RootApplication.getAppResources()!!.getString(R.string.partial_amount_approved)
            "11" -> return RootApplication.getAppResources()!!.getString(R.string.vip_customer)
            "13" -> return RootApplication.getAppResources()!!.getString(R.string.invalid_amount)
            "14" -> return RootApplication.getAppResources()!!.getString(R.string.invalid_card_number)
            "15" -> return RootApplication.getAppResources()!!.getString(R.string.no_such_issuer)
            "16" -> return RootApplication.getAppResources()!!.getString(R.string.approval_of_updating_the_third_track)
            "21" -> return RootApplication.getAppResources()!!.getString(R.string.card_not_initialized)
            "22" -> return RootApplication.getAppResources()!!.getString(R.string.suspected_failure_related_transaction_error)
            "25" -> return RootApplication.getAppResources()!!.getString(R.string.original_transaction_not_found)
            "30" -> return RootApplication.getAppResources()!!.getString(R.string.message_format_error)
            "34" -> return RootApplication.getAppResources()!!.getString(R.string.suspicion_of_cheating)
            "38" -> return RootApplication.getAppResources()!!.getString(R.string.trying_input_more_than_allowed_pin)
            "40" -> return RootApplication.getAppResources()!!.getString(R.string.the_requestfunction_is_not_yet_supported)
            "41" -> return RootApplication.getAppResources()!!.getString(R.string.loss_report_card)
            "43" -> return RootApplication.getAppResources()!!.getString(R.string.stolen_card)
            "51" -> return RootApplication.getAppResources()!!.getString(R.string.insufficient_funds)
            "54" -> return RootApplication.getAppResources()!!.getString(R.string.expired_card)
            "55" -> return RootApplication.getAppResources()!!.getString(R.string.pinincorrect_pin)
            "57" -> return RootApplication.getAppResources()!!.getString(R.string.unallowed_transactions_by_cardholders)
            "58" -> return RootApplication.getAppResources()!!.getString(R.string.transactions_that_are_not_allowed_on_the_terminal)
            "59" -> return RootApplication.getAppResources()!!.getString(R.string.suspicion_of_cheating_card_verification_error)
            "61" -> return RootApplication.getAppResources()!!.getString(R.string.exceeded_amount_limit)
            "62" -> return RootApplication.getAppResources()!!.getString(R.string.restricted_card)
            "64" -> return RootApplication.getAppResources()!!.getString(R.string.the_original_amount_is_wrong)
            "65" -> return RootApplication.getAppResources()!!.getString(R.string.excess_of_withdrawal_or_consumption_times_limit)
            "68" -> return RootApplication.getAppResources()!!.getString(R.string.transaction_times_out)
            "75" -> return RootApplication.getAppResources()!!.getString(R.string.times_of_incorrect_passwords_exceeds_the_limit)
            "90" -> return RootApplication.getAppResources()!!.getString(R.string.processing_at_the_end_of_the_day)
            "91" -> return RootApplication.getAppResources()!!.getString(R.string.the_issuer_cannot_operate)
            "92" -> return RootApplication.getAppResources()!!.getString(R.string.the_issuer_line_is_abnormal)
            "94" -> return RootApplication.getAppResources()!!.getString(R.string.repeat_transaction)
            "96" -> return RootApplication.getAppResources()!!.getString(R.string.the_exchange_center_is_abnormal)
            "97" -> return RootApplication.getAppResources()!!.getString(R.string.the_terminal_number_is_not_registered)
            "98" -> return RootApplication.getAppResources()!!.getString(R.string.issuer_timed_out)
            "A0" -> return RootApplication.getAppResources()!!.getString(R.string.mac_check_error)
            "AS" -> return RootApplication.getAppResources()!!.getString(R.string.unknown_transaction_result)
            "166" -> return RootApplication.getAppResources()!!.getString(R.string.pls_reprint_last_receipt)
        }
        // 未匹配时使用 defaultMessage，为空时使用默认未知错误提示
        return if (StringUtils.isBlank(defaultMessage)) {
            // This fallback applies only to unmatched codes, so a matched code never uses
            // defaultMessage. Whether defaultMessage counts as blank is decided by
            // StringUtils.isBlank. If it does, the generic unknown-error resource is returned;
            // otherwise defaultMessage is returned as it is. For example, ("ZZ", "") gives the
            // unknown-error text, and ("ZZ", "Timeout") gives "Timeout".
            RootApplication.getAppResources()!!.getString(R.string.pos_wallet_show_error_unknown)
        } else defaultMessage
    }
}
