// Temporary stand-in for the app's own confirm screen (src/main/java/com/ixsalia/order/main/confirm/
// ConfirmActivity.kt), which the build still leaves out: only its start(), which the ordering
// screen's checkout button calls, sending the same intent (the cart and the order type, request
// code 101). Delete this file when ConfirmActivity.kt compiles.
package com.ixsalia.order.main.confirm

import android.app.Activity
import android.content.Intent
import com.ixsalia.calculation.entity.PosActivityProductEntity

class ConfirmActivity {
    companion object {
        fun start(
            posActivityProductList: ArrayList<PosActivityProductEntity>,
            orderDeliveryType: Int,
            activity: Activity,
        ) {
            val intent = Intent().setClassName(activity, "com.ixsalia.order.main.confirm.ConfirmActivity")
            intent.putExtra("posActivityProductList", posActivityProductList)
            intent.putExtra("orderDeliveryType", orderDeliveryType)
            activity.startActivityForResult(intent, 101)
        }
    }
}
