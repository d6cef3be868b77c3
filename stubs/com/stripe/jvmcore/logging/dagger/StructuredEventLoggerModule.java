// Stand-in for the card-reader SDK's internal type StructuredEventLoggerModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logging.dagger;

import com.stripe.jvmcore.batchdispatcher.BatchDispatcher;
import com.stripe.jvmcore.logging.BaseSearchIndicesProvider;
import com.stripe.jvmcore.logging.StructuredEventLogger;
import com.stripe.jvmcore.time.Clock;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

public class StructuredEventLoggerModule {
    public StructuredEventLogger provideStructuredEventLogger(BatchDispatcher<ObservabilityData> observabilityDataBatchDispatcher, Clock clock, BaseSearchIndicesProvider baseSearchIndicesProvider) {
        return null;
    }
}
