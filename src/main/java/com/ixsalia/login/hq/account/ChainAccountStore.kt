/*
 * Reads the saved chain-account JSON string from ShopSettings and uses Gson to parse it into a
 * list of ChainAccountEntity.
 */
package com.ixsalia.login.hq.account

import app.config.ShopSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixsalia.login.hq.entity.ChainAccountEntity

//门店login信息存储
class ChainAccountStore {

    fun getChainAccounts(): List<ChainAccountEntity> {
        val chainListInfo = ShopSettings.instance.chainListInfo
        val itemType = ChainAccountListType().type
        return Gson().fromJson(chainListInfo, itemType)
    }

    /**
     * A TypeToken subclass keeps the generic List element type at runtime, so Gson can build
     * entities rather than raw maps.
     */
    private class ChainAccountListType : TypeToken<List<ChainAccountEntity>>()

}
