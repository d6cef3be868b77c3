// Stand-in for the card-reader SDK's internal type QuickEmvModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate;
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate;
import com.stripe.core.hardware.emv.KernelController;
import com.stripe.core.hardware.emv.KernelInterface;

public class QuickEmvModule {
    public KernelInterface provideQuickKernelAutomator(KernelController kernelController, EmvTransactionListener emvTransactionListener, javax.inject.Provider<Reader> connectedReader, KernelAuthNoResponseDelegate kernelAuthResponseDelegate) {
        return null;
    }

    public KernelInterface provideQuickWithAuthResponseKernelAutomator(KernelController kernelController, EmvTransactionListener emvTransactionListener, javax.inject.Provider<Reader> connectedReader, KernelAuthResponseDelegate kernelAuthResponseDelegate) {
        return null;
    }
}
