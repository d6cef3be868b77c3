/*
 * Reports whether a card status equals the no-card value.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.emv.CardStatus

internal suspend fun isNoCard(status: CardStatus): Boolean = status == CardStatus.NO_CARD
