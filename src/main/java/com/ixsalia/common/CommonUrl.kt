/*
 * Builds the HTTP endpoint addresses the app calls for login, database download, cloud orders,
 * chain stores and payments, by joining host values read from BrandUrl with fixed paths. Most
 * addresses are lazy properties, so each is built once, on its first read, from whatever BrandUrl
 * holds at that moment, and is then kept for the life of the process. The payment addresses near
 * the end are plain getters instead: each read calls baseUrl() again and asks FlavorChecker which
 * path family to use. BrandUrl must hold its hosts before any lazy property here is first read.
 */
package com.ixsalia.common

import com.ixsalia.common.url.BrandUrl

/**
 * Singleton object, so every property is shared app-wide; the lazy ones use Kotlin's default
 * synchronized mode, so concurrent first reads still build a single value.
 */
object CommonUrl {
    /**
     * 数据库在线服务模板id
     */
    val dbTemplateId: String by lazy {
        // Copied from BrandUrl once, on first access; a later change to BrandUrl.dbTemplateId is
        // not seen through this property.
        BrandUrl.dbTemplateId
    }

    /**
     * 登录接口
     */
    val loginUrl: String by lazy {
        "http://${BrandUrl.baseIP}/serverCommandOperator.php"
    }

    /**
     * 更新db的文件下载地址
     */
    val ixsaliaDbDownloadFileUrl: String by lazy {
        "http://${BrandUrl.ixsaliaDbDownloadFileIP}/fileHttpSender.php"
    }

    /**
     * 扫码登录请求二维码接口
     */
    val loginQrcodeGetUrl: String by lazy {
        "http://${BrandUrl.scanOrderIP}/api/v1/get-qrcode"
    }

    /**
     * 扫码登录轮询查询是否登录成功接口
     */
    val loginQrcodeQueryUrl: String by lazy {
        "http://${BrandUrl.scanOrderIP}/api/v1/query"
    }

    // 云订单 创建中转站的订单
    val createOrderUrl: String by lazy {
        "http://${BrandUrl.orderIP}/new/client/order/create"
    }

    /**
     * 支付成功告诉中间站
     */
    val confirmPayOrderUrl: String by lazy {
        "http://${BrandUrl.orderIP}/new/client/order/confirmPaySuccess"
    }

    /**
     * 自助点餐机点餐界面自定义
     */
    val kioskConfigOrderUrl: String by lazy {
        "http://${BrandUrl.orderIP}/new/client/kiosk/config"
    }

    // ipay88条码支付
    private val ipay88BarcodePayUrl by lazy {
        "http://${BrandUrl.walletIP}/abroad-pay/barcodepay"
    }

    /**
     * ipay88条码支付查询
     */
    private val ipay88BarcodePayQueryUrl by lazy {
        "http://${BrandUrl.walletIP}/abroad-pay/query"
    }

    /**
     * 支付宝 二维码生成
     */
    private val alipayPreUrl by lazy {
        "http://${BrandUrl.walletIP}/servicetest/precreate"
    }

    /**
     * 支付宝 二维码查询
     */
    private val alipayQrcodeQueryUrl by lazy {
        "http://${BrandUrl.walletIP}/servicetest/query"
    }

    /**
     * 支付宝 条形码支付
     */
    private val alipayBarcodePayUrl by lazy {
        "http://${BrandUrl.walletIP}/servicetest/pay"
    }

    /**
     * 支付宝 条形码支付查询
     */
    private val alipayBarcodePayQueryUrl by lazy {
        "http://${BrandUrl.walletIP}/servicetest/querybarcode"
    }

    /**
     * WXPAY 二维码生成
     */
    private val wxpayPreUrl by lazy {
        "http://${BrandUrl.walletIP}/wxservice/precreate"
    }

    /**
     * WXPAY 二维码查询
     */
    private val wxQrcodeQueryUrl by lazy {
        "http://${BrandUrl.walletIP}/wxservice/query"
    }

    /**
     * WXPAY 刷卡
     */
    private val wxBarcodePayUrl by lazy {
        "http://${BrandUrl.walletIP}/wxservice/barcodepay"
    }

    /**
     * WXPAY 刷卡查询
     */
    private val wxBarcodePayQueryUrl by lazy {
        "http://${BrandUrl.walletIP}/wxservice/query"
    }

    // 获取微信token
    private val wechatCodeToken by lazy {
        "http://${BrandUrl.walletIP}/api/ms-bank-wallet/token"
    }

    /**
     * 账户接口
     */
    private val walletAccountUrl by lazy {
        "http://${BrandUrl.walletIP}/api/wallet/account"
    }

    /**
     * 白名单检查接口
     */
    val isAllowedLogin: String by lazy {
        "http://" + BrandUrl.channelIP + "/shop/is-allowed"
    }

    /**
     * stripe支付 获取token
     */
    val stripepayToken: String by lazy {
        "http://" + BrandUrl.walletIP + "/stripepay/token"
    }

    /**
     * Stripe location address on the wallet host; like the token address above, it stays fixed
     * after its first read.
     */
    val stripepayLocation: String by lazy {
        "http://" + BrandUrl.walletIP + "/stripepay/location"
    }

    /**
     * Stripe terminal payment address, built once from walletIP; terminalUrl below is instead
     * rebuilt on every read.
     */
    val stripeTerminalPay: String by lazy {
        "http://" + BrandUrl.walletIP + "/stripepay/terminal-pay"
    }

    // 多门店--获取多门店列表
    val chainList : String by lazy {
        "http://" + BrandUrl.orderIP + "/new/client/chain/list"
    }

    // 多门店--获取多门店订单列表
    val chainOrderList : String by lazy {
        "http://" + BrandUrl.orderIP + "/new/client/chain/orderList"
    }

    /**
     * 云订单获取商家信息
     */
    val getShopInfo: String by lazy {
        "http://" + BrandUrl.orderIP + "/shop/getshopinfo"
    }

    //cdn切换
    private val WALLET_CHANGE_CDN: String by lazy {
        "http://" + BrandUrl.walletIP + "/wallet/change-cdn"
    }
    //离线检查
    val offlineRedirect: String by lazy {
        "http://" + BrandUrl.urlInterface + "/new/client/transaction/offlineRedirect"
    }

    //支付服务基础地址
    private fun baseUrl(): String {
        // Rebuilt on each call, so the getters below always use the walletIP current at read time;
        // it has no trailing slash, so each appended path begins with one.
        return "http://" + BrandUrl.walletIP
    }

    /**
     * 条形码刷卡支付接口
     */
    val barcodeUrl: String
        get() = if (FlavorChecker.isFastFood()) {
            baseUrl() + "/new/abroad-pay/barcode"
        } else {
            baseUrl() + "/new/pay/barcode"
        }

    /**
     * 获取支付渠道信息接口
     */
    val channelPayInfoUrl: String
        get() = if (FlavorChecker.isFastFood()) {
            // The two flavors differ in the last segment as well: channelPayInfo here, payInfo in
            // the else branch.
            baseUrl() + "/new/abroad-pay/channelPayInfo"
        } else {
            baseUrl() + "/new/pay/payInfo"
        }

    /**
     * 生成二维码路径
     */
    val qrcodeUrl: String
        get() = if (FlavorChecker.isFastFood()) {
            baseUrl() + "/new/abroad-pay/qrcode"
        } else {
            baseUrl() + "/new/pay/qrcode"
        }

    /**
     * 数据库查询，重试，撤销操作
     */
    val queryInDatabaseUrl: String
        get() = if (FlavorChecker.isFastFood()) {
            baseUrl() + "/new/abroad-pay/queryInDatabase"
        } else {
            // Outside fast food this is the same /new/pay/query path that queryUrl returns, so
            // both properties then give equal strings.
            baseUrl() + "/new/pay/query"
        }

    /**
     * 条形码查询
     */
    val queryUrl: String
        get() = if (FlavorChecker.isFastFood()) {
            baseUrl() + "/new/abroad-pay/query"
        } else {
            baseUrl() + "/new/pay/query"
        }

    /**
     * POS机支付路径
     */
    val terminalUrl: String
        get() = if (FlavorChecker.isFastFood()) {
            // FlavorChecker.isFastFood() is checked again on every read, since nothing here caches
            // the result.
            baseUrl() + "/new/abroad-pay/terminal"
        } else {
            baseUrl() + "/new/pay/terminal"
        }
}
