/*
 * Checks ShopSettings stored through MMKV: values left in the old "lqkConfig" SharedPreferences
 * are taken over on first open, userPhone is kept per shop id while terminalInfo is shared, and
 * pay info saved under one shop is not read under another. reopenStore clears MmkvConfig's private
 * static instance by reflection and initializes MMKV again, so the next read goes through a newly
 * opened store.
 */
package app.config

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopSettingsTest {

    private fun reopenStore(context: Context) {
        MmkvConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MMKV.initialize(context)
    }

    @Test
    fun keepsShopScopedAndSharedValuesAndImportsOldPreferencesOnce() {
        val context: Context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("lqkConfig", Context.MODE_PRIVATE).edit()
            .putLong("shopId", 7).putString("terminalInfo", "Front desk").commit()
        reopenStore(context)

        assertEquals(7L, ShopSettings.shopId)
        assertEquals("Front desk", ShopSettings.terminalInfo)

        ShopSettings.userPhone = "5550100"
        ShopSettings.terminalInfo = "Door"
        // userPhone was written under shop 7, so under shop 8 it reads empty, while terminalInfo
        // still reads "Door".
        ShopSettings.shopId = 8
        assertEquals("", ShopSettings.userPhone)
        assertEquals("Door", ShopSettings.terminalInfo)

        ShopSettings.shopId = 7
        // The old preferences still hold "Front desk", yet terminalInfo stays "Door" after
        // reopening, so the import does not run again.
        reopenStore(context)
        assertEquals(7L, ShopSettings.shopId)
        assertEquals("5550100", ShopSettings.userPhone)
        assertEquals("Door", ShopSettings.terminalInfo)
    }

    @Test
    fun payInfoOfOneShopIsNotReadInAnotherWhoseIdAndModeJoinToTheSameDigits() {
        // Mode 1 then id 42 and mode 14 then id 2 both spell the digits 142, yet the second read
        // must come back empty.
        ShopSettings.shopId = 42
        ShopSettings.setPayInfo(3, 1, "{\"merchant\":\"A\"}")
        ShopSettings.shopId = 2
        assertEquals("", ShopSettings.getPayInfo(3, 14))
        ShopSettings.shopId = 42
        assertEquals("{\"merchant\":\"A\"}", ShopSettings.getPayInfo(3, 1))
    }
}
