/*
 * Converts epoch seconds, instants and time zone ids into java.time values, with every TimeZone
 * passing through zoneId so that short ids such as EST resolve via ZoneId.SHORT_IDS.
 */
package com.stripe.jvmcore.time

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.TimeZone

/** A class with utilities for converting between Strings, and dates/times */
public object TimeUtil {

    /** Get a [ZoneId] from our [TimeZone].  */
    public fun zoneId(tz: TimeZone): ZoneId =
        ZoneId.of(tz.id, ZoneId.SHORT_IDS)

    /**
     * TimeZone.getTimeZone returns GMT for an unknown id instead of throwing.
     */
    public fun zoneId(timeZoneId: String): ZoneId =
        zoneId(TimeZone.getTimeZone(timeZoneId))

    public fun epochSecondToZonedDateTime(epochSecond: Long, zoneId: ZoneId): ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), zoneId)

    public fun epochSecondToZonedDateTime(epochSecond: Long, timeZone: TimeZone): ZonedDateTime =
        epochSecondToZonedDateTime(epochSecond, zoneId(timeZone))

    /**
     * One instant can fall on different calendar dates in different zones.
     */
    public fun localDate(instant: Instant, tz: TimeZone): LocalDate =
        instant.atZone(zoneId(tz)).toLocalDate()
}
