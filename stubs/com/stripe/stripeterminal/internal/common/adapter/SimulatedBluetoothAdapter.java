// Stand-in for the card-reader SDK's internal type SimulatedBluetoothAdapter (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.adapter;

import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;
import com.stripe.jvmcore.time.Clock;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.api.ApiClient;
import kotlinx.coroutines.CoroutineDispatcher;

public class SimulatedBluetoothAdapter {
    public SimulatedBluetoothAdapter(Clock clock, TransactionRepository transactionRepository, CoroutineDispatcher dispatcher, SimulatorConfigurationRepository simulatorConfigurationRepository, TerminalStatusManager statusManager, ApiClient apiClient, ApplicationInformation applicationInformation, BbposReaderInfoFactory bbposReaderInfoFactory) {
    }
}
