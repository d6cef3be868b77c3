// Stand-in for the card-reader SDK's internal type ReaderManagementHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.management;

import com.stripe.core.hardware.ReaderManagementController;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import io.reactivex.rxjava3.core.Scheduler;

public class ReaderManagementHandler {
    public ReaderManagementHandler(Scheduler scheduler, ReactiveReaderManagementListener reactiveReaderManagementListener, ReaderManagementController readerManagementController, HealthLoggerBuilder healthLoggerBuilder) {
    }
}
