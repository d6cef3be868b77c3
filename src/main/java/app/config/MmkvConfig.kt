/*
 * Wraps the default MMKV store in a lazily created singleton, copying any entries from the
 * "lqkConfig" SharedPreferences into it on first creation. getValue and putValue pick the MMKV
 * decode or encode call from the runtime type of the given default or value.
 */
package app.config

import android.content.Context
import android.os.Parcelable
import com.ixsalia.common.base.RootApplication
import com.tencent.mmkv.MMKV

class MmkvConfig private constructor() {

    private val store: MMKV? = MMKV.defaultMMKV()

    init {
        // 切换到 mmkv，并迁移旧的 SharedPreferences 数据
        RootApplication.getContext().getSharedPreferences("lqkConfig", Context.MODE_PRIVATE)?.also { sp ->
            if (sp.all.isNotEmpty()) {
                // Clearing after the import means later creations find the preferences empty and
                // skip migration.
                store!!.importFromSharedPreferences(sp)
                sp.edit().clear().apply()
            }
        }
    }

    fun <T> getValue(key: String?, default: T): T {
        // The branch follows the default's runtime type, so a default of 0 reads an Int, and a
        // null default takes the String? branch.
        val result: Any? = when (default) {
            is Int -> store!!.decodeInt(key, default)
            is Boolean -> store!!.decodeBool(key, default)
            is Float -> store!!.decodeFloat(key, default)
            is Long -> store!!.decodeLong(key, default)
            is Double -> store!!.decodeDouble(key, default)
            is String? -> store!!.decodeString(key, default)
            is Parcelable -> store!!.decodeParcelable(key, default::class.java)
            else -> null
        }
        return result as T
    }

    fun <T> putValue(key: String?, value: T?) {
        when (value) {
            is Int -> store!!.encode(key, value)
            is Boolean -> store!!.encode(key, value)
            is Float -> store!!.encode(key, value)
            is Long -> store!!.encode(key, value)
            is Double -> store!!.encode(key, value)
            is String -> store!!.encode(key, value)
            is Set<*> -> store!!.encode(key, value as Set<String>)
            is Parcelable -> store!!.encode(key, value)
            else -> store!!.encode(key, value?.toString() ?: "")
        }
    }

    companion object {
        private var instance: MmkvConfig? = null

        fun getInstance(): MmkvConfig {
            if (instance == null) {
                // The second null check inside the lock lets only the first caller build the
                // instance.
                synchronized("lqkConfig") {
                    if (instance == null) {
                        instance = MmkvConfig()
                    }
                }
            }
            return instance!!
        }
    }
}
