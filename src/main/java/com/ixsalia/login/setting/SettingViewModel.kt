/*
 * Holds the settings screen's loading flag, product count and shop info as LiveData, filled by
 * coroutines in viewModelScope that call OrderPresenter. On failure a toast shows the returned
 * message, or a string resource when that message is blank. A successful database sync triggers a
 * fresh product count load.
 */
package com.ixsalia.login.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ShopSettings
import app.shopinfo.ShopInfoEntity
import app.util.StringUtils
import app.util.ToastUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.login.R
import kotlinx.coroutines.launch

class SettingViewModel(
    private val orderPresenter: OrderPresenter
) : ViewModel() {
    private val loading = MutableLiveData(false)
    private val productCount = MutableLiveData(0L)
    private val shopInfo = MutableLiveData<ShopInfoEntity?>()

    val shopInfoLiveData: MutableLiveData<ShopInfoEntity?>
        get() = shopInfo

    val productCountLiveData: MutableLiveData<Long>
        get() = productCount

    val loadingLiveData: LiveData<Boolean>
        get() = loading

    /**
     * 获取商品总数
     */
    private fun loadProductCount() {
        loading.value = true
        viewModelScope.launch {
            val result = orderPresenter.getProductCount()
            // Cleared before the status check so the spinner stops on both success and failure.
            loading.value = false
            if (result.status.isSuccess) {
                // On success, data is asserted non-null, so a null payload would throw inside the
                // coroutine.
                productCountLiveData.value = result.data!!
            } else {
                ToastUtils.showTextDefault(if (StringUtils.isBlank(result.status.message)) RootApplication.instance!!.getString(R.string.query_product_error) else result.status.message)
            }
        }
    }

    /**
     * 获取商户信息
     */
    private fun loadShopInfo() {
        // Unlike the count and the sync, this load never touches the loading flag.
        viewModelScope.launch {
            val result = orderPresenter.getShopInfo(ShopSettings.userId.toString())
            if (result.status.isSuccess) {
                shopInfoLiveData.value = result.data!!
            } else {
                ToastUtils.showTextDefault(if (StringUtils.isBlank(result.status.message)) RootApplication.instance!!.getString(R.string.load_shop_info_error) else result.status.message)
            }
        }
    }

    /**
     * 同步数据库
     */
    fun syncDatabase() {
        loading.value = true
        viewModelScope.launch {
            val result = orderPresenter.downloadDb()
            if (result.status.isSuccess) {
                loading.value = false
                ToastUtils.showResId(R.string.download_success)
                // After a successful sync, loadProductCount sets loading back to true until the
                // recount returns.
                loadProductCount()
            } else {
                loading.value = false
                ToastUtils.showTextDefault(if (StringUtils.isBlank(result.status.message)) RootApplication.instance!!.getString(R.string.download_fail) else result.status.message)
            }
        }
    }

    /**
     * 加载所有数据
     */
    fun loadAll() {
        // Both loads launch independently, so their results may arrive in either order.
        loadShopInfo()
        loadProductCount()
    }
}
