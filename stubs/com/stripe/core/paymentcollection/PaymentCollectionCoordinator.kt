// Stand-in for the card-reader SDK's internal type PaymentCollectionCoordinator (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PaymentCollector
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.core.paymentcollection.metrics.EventLoggers
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.device.PlatformDeviceInfo
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class PaymentCollectionCoordinator(
    paymentCollector: PaymentCollector,
    coroutineDispatcher: CoroutineDispatcher,
    settingsRepository: SettingsRepository,
    supportedLanguages: List<String>,
    eventLoggers: EventLoggers,
    transactionRepository: TransactionRepository,
    paymentCollectionContextFactory: PaymentCollectionContext.Factory,
    platformDeviceInfo: PlatformDeviceInfo,
    applicationSelectionInQuickChipEnabled: Provider<Boolean>,
    enablesMagStripePin: Provider<Boolean>
) {
    class PaymentCollectionContext(
        listener: PaymentCollectionListener,
        amount: Amount,
        transactionType: TransactionType,
        stateMachine: PaymentCollectionStateMachine
    ) {
        interface Factory {
            fun create(listener: PaymentCollectionListener, amount: Amount, transactionType: TransactionType): PaymentCollectionContext
        }
    }
}
