package com.stripe.core.time

import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Calculates the start of this date-time, for given unit.
 *
 * The start of the unit is midnight at the first day of that unit.
 *
 * @param unit
 *   The unit [ChronoUnit.DAYS], [ChronoUnit.WEEKS], [ChronoUnit.MONTHS], or
 *   [ChronoUnit.YEARS]; all other units throw [UnsupportedOperationException].
 *
 * @throws UnsupportedOperationException
 *   If the given unit is not one of [ChronoUnit.DAYS], [ChronoUnit.WEEKS],
 *   [ChronoUnit.MONTHS], or [ChronoUnit.YEARS].
 */
fun ZonedDateTime.withStartOf(unit: ChronoUnit) = when (unit) {
  ChronoUnit.DAYS ->
    this
  ChronoUnit.WEEKS ->
    dayOfWeek.value.toLong().let { currentDayOfWeek -> minusDays(currentDayOfWeek % 7) }
  ChronoUnit.MONTHS ->
    withDayOfMonth(1)
  ChronoUnit.YEARS ->
    withDayOfYear(1)
  else ->
    throw UnsupportedOperationException("$unit is not supported")
}.withBeginningOfDay()

/** Calculates midnight of this date-time. */
fun ZonedDateTime.withBeginningOfDay(): ZonedDateTime =
  truncatedTo(ChronoUnit.DAYS)

/** Calculates the end of this date-time, for given unit. */
fun ZonedDateTime.withEndOf(unit: ChronoUnit) = when (unit) {
  ChronoUnit.DAYS ->
    this
  ChronoUnit.WEEKS ->
    dayOfWeek.value.toLong().let { currentDayOfWeek -> plusDays(6 - currentDayOfWeek % 7) }
  ChronoUnit.MONTHS ->
    withDayOfMonth(1).plusMonths(1).minusDays(1)
  ChronoUnit.YEARS ->
    withDayOfYear(1).plusYears(1).minusDays(1)
  else ->
    throw UnsupportedOperationException("$unit is not supported")
}.withEndOfDay()

/** Calculates the last possible time, on the date of this date-time. */
fun ZonedDateTime.withEndOfDay(): ZonedDateTime =
  ZonedDateTime.of(toLocalDate(), LocalTime.MAX, zone)
