/*
 * Two cash items that differ only in amount must be equal and land in one HashSet entry, so
 * hashCode has to agree with equals.
 */
package com.ixsalia.order.entity

import org.junit.Assert.assertEquals
import org.junit.Test

class PosActivityPayTypeItemTest {
    @Test
    fun itemsThatAreEqualShareOneHashEntry() {
        val cash = PosActivityPayTypeItem(PosActivityPayTypeItem.PAYTYPE_CASH, 10.0, "Cash", 0)
        val moreCash = PosActivityPayTypeItem(PosActivityPayTypeItem.PAYTYPE_CASH, 25.0, "Cash", 0)
        assertEquals(cash, moreCash)
        assertEquals(1, hashSetOf(cash, moreCash).size)
    }
}
