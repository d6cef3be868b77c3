/*
 * Decides whether a store is open at the current time, using either one routine hours string (type
 * 1) or a per-weekday JSON array (type 2). isStoreBeOpen picks the source. getShopBusinessSetting
 * compares the current minute of the day against a window that getBusinessSetting parses. Each
 * parse also stores the window text in nowBusinessStr. Blank settings, an unmatched weekday, a
 * JSON error or any other type fall back to 00:00-23:59.
 */
package com.ixsalia.db.entity

import androidx.annotation.Keep

import app.util.StringUtils
import com.ixsalia.common.util.DateFormats
import java.util.Calendar

import org.json.JSONArray
import org.json.JSONObject

@Keep
data class BusinessSettingEntity(
        val id: Long,
        val settingType: Int,
        val routineBusinessHour: String? = null,
        val dailyBusinessSettingJson: String? = null
) {

    /**
     * Written only by getBusinessSetting, so it stays null until a window is parsed; a closed day
     * leaves any earlier value in place.
     */
    var nowBusinessStr: String? = null
    fun isDailyType(): Boolean = settingType == 2
    fun isRoutineType(): Boolean = settingType == 1

    //获取营业时间
    private fun getBusinessSetting(businessSetting: String?) : Pair<Long,Long>{
        // Expects "HH:mm-HH:mm". For example, "09:30-18:00" gives a start of 34,200,000 ms and an
        // end of 64,800,000 ms. If "-" or ":" is missing, substring throws.
        val settings: String = if (StringUtils.isBlank(businessSetting)) "00:00-23:59" else businessSetting!!
        val startTimeStr = settings.substring(0, settings.indexOf("-"))
        val hours = startTimeStr.substring(0, startTimeStr.indexOf(":")).toLong()
        val mis = startTimeStr.substring(startTimeStr.indexOf(":") + 1).toLong()
        val start = hours * 60 * 60 * 1000 + mis * 60 * 1000

        val endTimeStr = settings.substring(settings.indexOf("-") + 1)
        val endHours = endTimeStr.substring(0, endTimeStr.indexOf(":")).toLong()
        val endMis = endTimeStr.substring(endTimeStr.indexOf(":") + 1).toLong()
        val end = endHours * 60 * 60 * 1000 + endMis * 60 * 1000

        nowBusinessStr = settings
        return  Pair(start, end)
    }

    //获取是否开门
    private fun getShopBusinessSetting(businessSetting: String?): Boolean {
        val booleanObj = getBusinessSetting(businessSetting)
        val timeStr = DateFormats.timeFormat.get().format(System.currentTimeMillis())
        // Minutes are read as everything after the first colon, so the formatted time must end at
        // minutes.
        val hours = timeStr.substring(0, timeStr.indexOf(":")).toLong()
        val mis = timeStr.substring(timeStr.indexOf(":") + 1).toLong()
        val now = hours * 60 * 60 * 1000 + mis * 60 * 1000

        // Both ends are inclusive at minute precision, so 23:59 still counts as open under the
        // default window.
        return now >= booleanObj.first && now <= booleanObj.second
    }

    //当前营业状态
    fun isStoreBeOpen(): Boolean {
        return if(isRoutineType()){
             getShopBusinessSetting(routineBusinessHour)
        }else if(isDailyType()){
            if(StringUtils.isBlank(dailyBusinessSettingJson)){
                getShopBusinessSetting(null)
            }else{
                val c = Calendar.getInstance()
                // Calendar numbers weekdays from 1 (Sunday) to 7 (Saturday), and each entry's day
                // is compared on that scale.
                val currentDay = c[Calendar.DAY_OF_WEEK]
                try{
                    val jsonArray = JSONArray(dailyBusinessSettingJson)
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        val obj = jsonArray.getJSONObject(i);
                        val day = StringUtils.parseIntSafe(obj.getString("day"))
                        // The first entry with a matching day decides the result. A closed day
                        // returns false without parsing hours.
                        if (currentDay == day) {
                            val isOpen = StringUtils.parseBooleanSafe(obj.getString("isOpen"))
                            if (!isOpen) {
                                return false
                            } else {
                                return  getShopBusinessSetting(obj.getString("businessHours"))
                            }
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached when no entry matches, or when a malformed array or missing key ended
                // the scan.
                getShopBusinessSetting(null)
            }
        }else{
            getShopBusinessSetting(null)
        }
    }
}
