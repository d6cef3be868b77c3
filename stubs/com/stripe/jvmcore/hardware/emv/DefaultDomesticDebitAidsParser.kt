// Stand-in for the card-reader SDK's internal type DefaultDomesticDebitAidsParser (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.emv

class DefaultDomesticDebitAidsParser : DomesticDebitAidsParser {
    override fun parse(domesticDebitAidList: String): List<String> = emptyList()
}
