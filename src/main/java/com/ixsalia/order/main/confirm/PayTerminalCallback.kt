/*
 * Receives payment terminal events and writes each result into the shared ConfirmViewModel, whose
 * observers react to the new values. Start and failure events set payMessage, and success and
 * failure each set payTerminalState to their own code. On failure with a blank message, the text
 * falls back to a localized string read from the current top activity.
 */
package com.ixsalia.order.main.confirm

import com.ixsalia.common.base.RootApplication
import com.ixsalia.order.R
import com.ixsalia.pay.allinpay.AllinPayCallback

import result.Result2
import app.util.StringUtils

/**
 * 支付终端回调：把支付结果写入 [ConfirmViewModel]。
 */
class PayTerminalCallback(private val viewModel: ConfirmViewModel) : AllinPayCallback {
    override fun onStart(response: Result2<String>) {
        // A blank start message is ignored, so the previous payMessage stays on screen.
        if (!StringUtils.isBlank(response.status.message)) {
            viewModel.payMessage.value = response.status.message
        }
    }

    override fun onSuccess(response: Result2<String>, orderNo: String) {
        // The response data, not the orderNo argument, becomes the trade number.
        viewModel.outTradeNo.value = response.data
        viewModel.payTerminalState.value = 4
    }

    override fun onFailure(response: Result2<String>) {
        if (!StringUtils.isBlank(response.status.message)) {
            viewModel.payMessage.value = response.status.message
        } else {
            viewModel.payMessage.value =
                RootApplication.getTopActivity()!!.getString(R.string.order_payment_failed)
        }
        viewModel.payTerminalState.value = 2
    }
}
