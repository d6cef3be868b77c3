package com.stripe.jvmcore.time

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Clock which allows tests to manipulate time.
 *
 * Holds a [Strategy] that's swappable at any time (`setTimeMillis` swaps the strategy
 * to a fixed/constant strategy).
 */
public class TestClock(private var strategy: Strategy = ConstantStrategy(0)) : Clock {
    /**
     * Implements 2 core methods -- time for now, and elapsed time.
     */
    public interface Strategy {
        /**
         * A strategy needs only this, because elapsed time defaults to it.
         */
        public fun currentTimeMillis(): Long

        // Without a separate monotonic source, elapsed time follows the current time.
        public fun elapsedTimeMillis(): Long = currentTimeMillis()
    }

    /**
     * Constructor that takes in a ZonedDateTime object and converts it to milliseconds to be used
     * internally.
     *
     * @param zdt - the ZonedDateTime object that is being converted to milliseconds.
     */
    public constructor(zdt: ZonedDateTime) : this(zdt.toInstant().toEpochMilli())

    /**
     * Creates a clock frozen at [currentTimeMillis].
     */
    public constructor(currentTimeMillis: Long) : this(ConstantStrategy(currentTimeMillis))

    /**
     * @suppress
     */
    override fun currentTimeMillis(): Long = strategy.currentTimeMillis()

    /**
     * @suppress
     */
    override fun elapsedTimeMillis(): Long = strategy.elapsedTimeMillis()

    /**
     * Sets milliseconds of clock to local date.
     *
     * @param date
     */
    public fun setLocalDate(date: LocalDate) {
        // The time of day is fixed at 01:01 UTC; the epoch date 1970-01-01 becomes 3,660,000 ms.
        setTimeMillis(
            ZonedDateTime.of(
                LocalDateTime.of(date, LocalTime.of(1, 1)),
                ZoneOffset.UTC
            ).toInstant().toEpochMilli()
        )
    }

    /**
     * Numerically freezes time -- sets [strategy] to a new ConstantStrategy, swapping
     * any previous strategy.
     *
     * @suppress
     */
    public fun setTimeMillis(timeMillis: Long) {
        // This replaces any previously installed strategy, so elapsed time also freezes at this
        // value.
        strategy = ConstantStrategy(timeMillis)
    }

    /**
     * A constant strategy for the [TestClock] to use - always reports [currentTimeMillis]
     * as the current time.
     */
    public class ConstantStrategy(
        private val currentTimeMillis: Long
    ) : Strategy {
        /**
         * Returns the same value on every call, so neither current nor elapsed time ever advances.
         */
        override fun currentTimeMillis(): Long = this.currentTimeMillis
    }
}
