// Stand-in for the card-reader SDK's internal type TerminalModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.dagger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import kotlinx.coroutines.CoroutineDispatcher;

public class TerminalModule {
    public List<String> providesSupportedLanguages() {
        return null;
    }

    public CoroutineDispatcher provideTransactionDispatcher(ExecutorService executor) {
        return null;
    }
}
