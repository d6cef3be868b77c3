/*
 * Reports which build flavor and resource switches are active. Each flavor test compares
 * getBaseFlavor() with a fixed lowercase name, and the broader checks are ORs of those tests.
 * isTaxOpen, isDiscountConvertion and isShowTitleHint instead read booleans from RootApplication's
 * resources. Many members are aliases of the same test. The functions mirror properties of the
 * same name, so @JvmName renames those properties' getters to avoid clashing JVM signatures.
 */
package com.ixsalia.common

import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.base.getBaseFlavor

object FlavorChecker {
    /**
     * 是否是快餐版本或者自助收银：
     * cashcow快餐版
     * bom到店自助点餐
     * ipos快餐版
     * ripos快餐版
     * riposChain快餐版
     */
    fun hasImageSetting(): Boolean = isFastFoodFlavor

    val isRiposFastFood: Boolean
        @JvmName("isRiposFastFoodFlag") get() = "riposfastfood" == getBaseFlavor()
    val isBomOrIpos: Boolean
        get() = isBomFastFood || isIposFastFood

    /**
     * Same condition as isAnyFastFood.
     */
    private val isFastFoodFlavor: Boolean
        get() = isCashCowFastFood
                || isBomOrIpos
                || isRiposFastFood
                || isRiposChainFastFood

    val isRiposOrCashCow: Boolean
        @JvmName("isRiposOrCashCowFlag") get() = isRiposFastFood || isCashCowFastFood
    val isRiposChainFastFood: Boolean
        get() = "riposchainfastfood" == getBaseFlavor()
    val isRiposChain: Boolean
        @JvmName("isRiposChainFlag") get() = isRiposChainFastFood
    val isFastFood: Boolean
        @JvmName("isFastFoodFlag") get() = isAnyFastFood
    val isIposFastFood: Boolean
        get() = "iposfastfood" == getBaseFlavor()
    val isBomFastFood: Boolean
        get() = "bomfastfood" == getBaseFlavor()
    val isRiposOrChain: Boolean
        get() = isRiposFastFood || isRiposChainFastFood
    val isRiposOrChainAlt: Boolean
        get() = isRiposFastFood || isRiposChainFastFood
    val isAnyFastFood: Boolean
        get() = isCashCowFastFood
                || isBomOrIpos
                || isRiposFastFood
                || isRiposChainFastFood
    val isCashCowFastFood: Boolean
        get() = "cashcowfastfood" == getBaseFlavor()
    /**
     * The !! throws if the application's resources are not available yet; the same applies to the
     * other two resource flags.
     */
    val isTaxOpen: Boolean
        get() = RootApplication.getResources()!!.getBoolean(R.bool.is_taxOpen)
    val isCashCow: Boolean
        get() = isCashCowFastFood
    val isLqkFastFood: Boolean
        get() = "lqkfastfood" == getBaseFlavor()
    val isLqk: Boolean
        get() = isLqkFastFood
    /**
     * isAnyFastFood widened to include the lqk flavor.
     */
    val isAnyOrLqk: Boolean
        get() = isAnyFastFood || isLqk
    val isDiscountConvertion: Boolean
        get() = RootApplication.getResources()!!.getBoolean(R.bool.is_DiscountConvertion)
    val isShowTitleHint: Boolean
        get() = RootApplication.getResources()!!.getBoolean(R.bool.is_show_title_hint)

    /**
     * Returns the object itself.
     */
    val instance: FlavorChecker
        get() = this

    fun isFastFood(): Boolean = isFastFood
    fun isRiposChain(): Boolean = isRiposChain
    fun isRiposFastFood(): Boolean = isRiposFastFood
    fun isRiposOrCashCow(): Boolean = isRiposOrCashCow

    /** The chain ("HQ") login and screens. */
    fun isChain(): Boolean = isRiposChainFastFood
    /**
     * isChain, isChainMode and isChainStore all give the same riposchain result.
     */
    fun isChainMode(): Boolean = isRiposChainFastFood
    fun isChainStore(): Boolean = isRiposChainFastFood

    /** The card terminals the confirm screen offers, and whether it makes the customer choose a payment. */
    fun supportWindcave(): Boolean = isRiposOrCashCow
    fun supportAllinpay(): Boolean = isRiposOrCashCow
    fun requireExplicitPayment(): Boolean = isRiposOrChain
}
