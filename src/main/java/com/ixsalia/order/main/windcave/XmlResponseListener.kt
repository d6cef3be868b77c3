/*
 * Receives raw reply XML; WindcaveUtil passes an implementation to WindcaveMonitorStatus for
 * polled replies.
 */
package com.ixsalia.order.main.windcave

interface XmlResponseListener {
    fun onXmlReceived(xmlStr: String)
}
