// Stand-in for the card-reader SDK's internal type DomesticDebitAidsParser (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.emv

interface DomesticDebitAidsParser {
    fun parse(domesticDebitAidList: String): List<String>
}
