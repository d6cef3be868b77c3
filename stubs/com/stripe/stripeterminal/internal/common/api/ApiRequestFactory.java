// Stand-in for the card-reader SDK's internal type ApiRequestFactory (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.api;

import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.jvmcore.terminal.api.PosInfoFactory;
import com.stripe.stripeterminal.internal.common.LocationHandler;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

public class ApiRequestFactory {
    public ApiRequestFactory(PosInfoFactory posInfoFactory, LocationHandler locationHandler, TerminalStatusManager statusManager, SettingsRepository settingsRepository, TransactionRepository transactionRepository) {
    }
}
