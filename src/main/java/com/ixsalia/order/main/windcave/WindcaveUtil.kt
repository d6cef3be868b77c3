/*
 * Sends card purchase and refund requests to a Windcave terminal as XML over HTTP and turns the
 * replies into PaymentCallback calls. requestWindCavePay loads the stored settings, builds the
 * request document, posts it on an IO thread and passes the reply, on the main thread, to
 * handleResult. handleResult classifies the reply through checkSaleState. A finished approval
 * calls onSuccess, a finished decline or unreadable reply calls onFailure, and an unfinished reply
 * calls onProcessing. On the first unfinished reply a Status query is built and
 * WindcaveMonitorStatus starts polling. Each polled reply comes back through XmlResponseHandler
 * into handleResult without starting a second poll.
 */
package com.ixsalia.order.main.windcave

import android.annotation.SuppressLint
import android.content.res.Resources
import com.google.gson.Gson
import com.ixsalia.common.base.RootApplication
import com.ixsalia.order.R
import com.ixsalia.order.entity.WindcaveSettingEntity
import com.ixsalia.util.network.HttpPoster
import config.PosConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.logging.AppLogger
import model.ApiResult
import app.util.StringUtils
import java.io.ByteArrayOutputStream
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

/**
 * 支付结果分发入口。
 */
object WindcaveUtil {
    /**
     * 向 Windcave 发起支付或退款请求。
     *
     * @param orderNo 订单 txn ref（收款）或退单 txn ref（退款）
     * @param amount 金额
     * @param cashAmount 现金金额（可空字符串）
     * @param isSaleOrder true=收款，false=退款
     */
    @SuppressLint("CheckResult")
    fun requestWindCavePay(
        orderNo: String,
        amount: String,
        cashAmount: String,
        isSaleOrder: Boolean,
        callBack: PaymentCallback
    ) {
        // Missing or malformed stored JSON yields a default entity, so a blank user stops the
        // request here, before any XML is built, with the settings prompt message.
        val setting = loadSetting()
        if (StringUtils.isBlank(setting.user)) {
            callBack.onFailure(
                ApiResult(
                    false,
                    WindcaveResultCode.failure(),
                    resources.getString(R.string.please_go_to_windcave_setting)
                )
            )
            return
        }
        // isSaleOrder picks the Purchase or Refund document; if the builder returns null, the
        // Throwable leaves this method synchronously, before onProcessing and before any network
        // call.
        val xml =
            (if (isSaleOrder) buildPurchaseXml(amount, cashAmount, orderNo, setting)
            else buildRefundXml(amount, cashAmount, orderNo, setting))
                ?: throw Throwable("xml error")
        // Callers get a processing callback (code 0, empty message) before the request is sent.
        callBack.onProcessing(ApiResult(false, 0, ""))
        // The blocking post runs on an IO thread, and both the reply and error handlers run on the
        // main thread, so the callbacks from here on arrive there.
        Observable.fromCallable { sendPayRequest(xml, setting) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                AppLogger.logInfo("requestWindCavePay response", result)
                // monitor = true lets a first reply that is still processing start status polling.
                handleResult(setting, orderNo, result, callBack, isSaleOrder, monitor = true)
            }, { e ->
                WindcaveMonitorStatus.stop()
                callBack.onFailure(ApiResult(false, 1, e.message ?: ""))
            })
    }

    /**
     * 拿到响应（首次请求或轮询）后分发处理。
     *
     * @param monitor 首次调用为 true（响应为 Processing 时启动监听），轮询回调传 false。
     */
    private fun handleResult(
        setting: WindcaveSettingEntity,
        orderNo: String,
        result: String,
        callBack: PaymentCallback,
        isSaleOrder: Boolean,
        monitor: Boolean
    ) {
        // checkSaleState returns success, processing or failure, and the three branches below
        // match those outcomes.
        val apiResult = checkSaleState(result, isSaleOrder)
        when {
            apiResult.success -> {
                // Both final outcomes stop monitoring, so polling ends once a finished reply
                // arrives.
                WindcaveMonitorStatus.stop()
                callBack.onSuccess(apiResult)
            }
            apiResult.code == WindcaveResultCode.processing() -> {
                // Only the first reply starts polling; polled replies arrive with monitor false,
                // so a poll that is still processing only reports progress. Polling is set up
                // before onProcessing is called.
                if (monitor) {
                    sendMonitoredRequest(setting, orderNo, isSaleOrder, callBack)
                }
                callBack.onProcessing(apiResult)
            }
            else -> {
                WindcaveMonitorStatus.stop()
                callBack.onFailure(apiResult)
            }
        }
    }

    /**
     * 构建状态查询 XML 并交给 WindcaveMonitorStatus 轮询。
     */
    private fun sendMonitoredRequest(
        setting: WindcaveSettingEntity,
        orderNo: String,
        isSaleOrder: Boolean,
        callBack: PaymentCallback
    ) {
        // A null status document throws before anything is handed to WindcaveMonitorStatus;
        // otherwise the query XML, this request's handler and the same baseUrl are configured
        // before both start calls.
        val statusXml = buildStatusXml(setting, orderNo) ?: throw Throwable("xml error")
        WindcaveMonitorStatus.configure(
            statusXml,
            XmlResponseHandler(setting, orderNo, callBack, isSaleOrder),
            setting.baseUrl
        )
        WindcaveMonitorStatus.startPolling()
        WindcaveMonitorStatus.startTimer()
    }

    /**
     * 轮询响应处理。
     */
    private class XmlResponseHandler(
        private val setting: WindcaveSettingEntity,
        private val orderNo: String,
        private val callBack: PaymentCallback,
        private val isSaleOrder: Boolean
    ) : XmlResponseListener {
        /**
         * Every polled reply re-enters handleResult with monitor false, carrying the same
         * settings, order number, callback and sale flag as the first request.
         */
        override fun onXmlReceived(xmlStr: String) {
            handleResult(setting, orderNo, xmlStr, callBack, isSaleOrder, false)
        }
    }

    /**
     * 判断本次支付/退款结果。
     */
    private fun checkSaleState(strXml: String, isSaleOrder: Boolean): ApiResult {
        AppLogger.logInfo("checkSaleState", strXml)
        // An empty reply, or one equal to HttpPoster.errorCode as text, counts as a transport
        // failure before any XML parsing.
        if (StringUtils.isBlank(strXml) || strXml == HttpPoster.errorCode.toString()) {
            return ApiResult(
                false,
                WindcaveResultCode.failure(),
                resources.getString(R.string.pos_can_not_use_normally)
            )
        }
        val mapResult = parseResultMap(strXml)
        // A reply without a Complete element can be classed as neither finished nor pending, so it
        // fails with the unknown-error text.
        if (!mapResult.containsKey(WindcaveXmlKeys.complete)) {
            return ApiResult(
                false,
                WindcaveResultCode.failure(),
                resources.getString(R.string.pos_wallet_show_error_unknown)
            )
        }
        // Example: Complete=1 with Result_AP=1 gives success. Complete=1 with Result_AP=0, or with
        // Result_AP missing (default "0"), fails with the Result_RT text or the generic fail
        // string. Any other Complete value is treated as still processing and carries the DL1
        // text.
        return if (StringUtils.parseIntSafe(mapResult[WindcaveXmlKeys.complete]) == 1) {
            if (StringUtils.parseIntSafe(getResultValue(mapResult, WindcaveXmlKeys.result + "_" + WindcaveXmlKeys.ap, "0")) == 1) {
                ApiResult(true, WindcaveResultCode.success(), "")
            } else {
                ApiResult(
                    false,
                    WindcaveResultCode.failure(),
                    getResultValue(
                        mapResult,
                        WindcaveXmlKeys.result + "_" + WindcaveXmlKeys.rt,
                        resources.getString(R.string.pay_status_fail)
                    )
                )
            }
        } else {
            ApiResult(
                false,
                WindcaveResultCode.processing(),
                getResultValue(mapResult, WindcaveXmlKeys.dl1, "")
            )
        }
    }

    /**
     * 构建收款 XML。
     */
    private fun buildPurchaseXml(amount: String, cashAmount: String, orderNo: String, setting: WindcaveSettingEntity): String? {
        // The Scr root carries the action, user and key attributes, and each field becomes a child
        // text element. A blank amount is sent as "0", and AmountCash is added only when
        // cashAmount is not blank. Any exception is printed and null is returned, which
        // requestWindCavePay turns into a thrown Throwable.
        val doc: Document
        val root: Element
        val factory = DocumentBuilderFactory.newInstance()
        try {
            val documentBuilder = factory.newDocumentBuilder()
            doc = documentBuilder.newDocument()
            root = doc.createElement(WindcaveXmlKeys.rootTag)
            root.setAttribute(WindcaveXmlKeys.action, WindcaveXmlKeys.doScrHit)
            root.setAttribute(WindcaveXmlKeys.user, setting.user)
            root.setAttribute(WindcaveXmlKeys.key, setting.key)
            doc.appendChild(root)

            appendTextElement(doc, root, WindcaveXmlKeys.amount, if (StringUtils.isBlank(amount)) "0" else amount)
            if (!StringUtils.isBlank(cashAmount)) {
                appendTextElement(doc, root, WindcaveXmlKeys.amountCash, cashAmount)
            }
            appendTextElement(doc, root, WindcaveXmlKeys.cur, setting.cur)
            appendTextElement(doc, root, WindcaveXmlKeys.txnType, WindcaveTxnType.purchaseType)
            appendTextElement(doc, root, WindcaveXmlKeys.stationId, setting.stationId)
            appendTextElement(doc, root, WindcaveXmlKeys.txnRef, orderNo)
            appendTextElement(doc, root, WindcaveXmlKeys.deviceId, setting.deviceId)
            appendTextElement(doc, root, WindcaveXmlKeys.posName, setting.posName)
            appendTextElement(doc, root, WindcaveXmlKeys.posVersion, setting.posVersion)
            appendTextElement(doc, root, WindcaveXmlKeys.vendorId, setting.vendorId)
            appendTextElement(doc, root, WindcaveXmlKeys.myReference, setting.myReference)
            return toXmlString(doc)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 构建退款 XML。
     */
    private fun buildRefundXml(amount: String, cashAmount: String, returnOrderNo: String, setting: WindcaveSettingEntity): String? {
        // The layout matches the purchase document, except that TxnType is Refund and TxnRef is
        // the return order reference; blank amount and cash handling are the same.
        val doc: Document
        val root: Element
        val factory = DocumentBuilderFactory.newInstance()
        try {
            val documentBuilder = factory.newDocumentBuilder()
            doc = documentBuilder.newDocument()
            root = doc.createElement(WindcaveXmlKeys.rootTag)
            root.setAttribute(WindcaveXmlKeys.action, WindcaveXmlKeys.doScrHit)
            root.setAttribute(WindcaveXmlKeys.user, setting.user)
            root.setAttribute(WindcaveXmlKeys.key, setting.key)
            doc.appendChild(root)

            appendTextElement(doc, root, WindcaveXmlKeys.amount, if (StringUtils.isBlank(amount)) "0" else amount)
            if (!StringUtils.isBlank(cashAmount)) {
                appendTextElement(doc, root, WindcaveXmlKeys.amountCash, cashAmount)
            }
            appendTextElement(doc, root, WindcaveXmlKeys.cur, setting.cur)
            appendTextElement(doc, root, WindcaveXmlKeys.txnType, WindcaveTxnType.refundType)
            appendTextElement(doc, root, WindcaveXmlKeys.stationId, setting.stationId)
            appendTextElement(doc, root, WindcaveXmlKeys.txnRef, returnOrderNo)
            appendTextElement(doc, root, WindcaveXmlKeys.deviceId, setting.deviceId)
            appendTextElement(doc, root, WindcaveXmlKeys.posName, setting.posName)
            appendTextElement(doc, root, WindcaveXmlKeys.posVersion, setting.posVersion)
            appendTextElement(doc, root, WindcaveXmlKeys.vendorId, setting.vendorId)
            appendTextElement(doc, root, WindcaveXmlKeys.myReference, setting.myReference)
            return toXmlString(doc)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun buildStatusXml(setting: WindcaveSettingEntity, orderNo: String): String? {
        // The status query keeps the same root attributes but sends only Station, TxnRef and
        // TxnType=Status, so it is keyed by the same TxnRef as the original request.
        val doc: Document
        val root: Element
        val factory = DocumentBuilderFactory.newInstance()
        try {
            val documentBuilder = factory.newDocumentBuilder()
            doc = documentBuilder.newDocument()
            root = doc.createElement(WindcaveXmlKeys.rootTag)
            root.setAttribute(WindcaveXmlKeys.action, WindcaveXmlKeys.doScrHit)
            root.setAttribute(WindcaveXmlKeys.user, setting.user)
            root.setAttribute(WindcaveXmlKeys.key, setting.key)
            doc.appendChild(root)

            appendTextElement(doc, root, WindcaveXmlKeys.stationId, setting.stationId)
            appendTextElement(doc, root, WindcaveXmlKeys.txnRef, orderNo)
            appendTextElement(doc, root, WindcaveXmlKeys.txnType, WindcaveTxnType.statusType)
            return toXmlString(doc)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun toXmlString(doc: Node): String {
        // Serialises the DOM with an XML declaration naming UTF-8 and with indented output; the
        // bytes are turned back into a String with the platform default charset.
        val transFactory = javax.xml.transform.TransformerFactory.newInstance()
        val transformer = transFactory.newTransformer()
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")
        transformer.setOutputProperty(OutputKeys.INDENT, "yes")
        val outputBuffer = ByteArrayOutputStream()
        transformer.transform(DOMSource(doc), StreamResult(outputBuffer))
        return outputBuffer.toString()
    }

    private fun appendTextElement(document: Document, parent: Element, tag: String, value: String) {
        // Values go in as text nodes, so characters such as & or < are escaped on serialisation
        // and cannot change the document structure.
        val ele = document.createElement(tag)
        ele.appendChild(document.createTextNode(value))
        parent.appendChild(ele)
    }

    private fun loadSetting(): WindcaveSettingEntity {
        // Missing or malformed JSON falls back to a default entity instead of throwing;
        // requestWindCavePay's blank-user check decides what happens next.
        val json = PosConfig.getInstance().windcaveSetting
        if (StringUtils.isBlank(json)) {
            return WindcaveSettingEntity()
        }
        return try {
            Gson().fromJson(json, WindcaveSettingEntity::class.java)
        } catch (e: Exception) {
            WindcaveSettingEntity()
        }
    }

    private fun sendPayRequest(amountInfo: String, setting: WindcaveSettingEntity): String {
        // The request XML is logged, then posted to the configured baseUrl with a blocking call;
        // this runs only inside the IO-thread callable, and the raw reply goes to checkSaleState.
        AppLogger.logInfo("requestWindCavePay request", amountInfo)
        return HttpPoster.postXml(amountInfo, setting.baseUrl)
    }

    private fun parseResultMap(strXml: String): HashMap<String, String> {
        val doc = parseXml(strXml)
        return extractResultMap(doc)
    }

    private fun parseXml(strXml: String): Document {
        val sbReader = StringReader(strXml)
        val inputSource = InputSource(sbReader)
        val factory = DocumentBuilderFactory.newInstance()
        // 禁止 DOCTYPE 声明，防止外部实体注入
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
            // Parsers without the disallow-doctype feature fall back to leaving entity references
            // unexpanded.
            factory.isExpandEntityReferences = false
        }
        // Malformed input makes parse throw, and checkSaleState does not catch it.
        return factory
            .newDocumentBuilder()
            .parse(inputSource)
    }

    private fun extractResultMap(doc: Document): HashMap<String, String> {
        val windCaveResultMap = HashMap<String, String>()
        // Walks only the root's direct children, keyed by node name, with the first child's text
        // as the value; a later node with the same name overwrites an earlier one.
        for (i in 0 until doc.documentElement.childNodes.length) {
            val e = doc.documentElement.childNodes.item(i)
            if (e.nodeName == WindcaveXmlKeys.result) {
                for (j in 0 until e.childNodes.length) {
                    val e1 = e.childNodes.item(j)
                    // Children of Result are flattened with a Result_ prefix:
                    // <Result><AP>1</AP><RT>text</RT></Result> yields Result_AP=1 and
                    // Result_RT=text.
                    windCaveResultMap.put(WindcaveXmlKeys.result + "_" + e1.nodeName, e1.firstChild?.nodeValue ?: "")
                }
            }
            // Every child is also stored under its own name, including Result itself and
            // whitespace text nodes named #text; a node with no children maps to an empty string.
            windCaveResultMap.put(e.nodeName, e.firstChild?.nodeValue ?: "")
        }
        return windCaveResultMap
    }

    private fun getResultValue(windCaveResultMap: HashMap<String, String>, key: String, defaultValue: String): String {
        // Returns defaultValue when the key is absent; for example, a missing Result_AP gives "0"
        // in checkSaleState.
        var value = defaultValue
        try {
            if (windCaveResultMap.containsKey(key)) {
                windCaveResultMap[key]?.let { value = it }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        return value
    }

    /**
     * Resolved on each access; the !! throws if the application returns no Resources.
     */
    private val resources: Resources
        get() = RootApplication.getResources()!!
}
