// Stand-in for the card-reader SDK's internal type DefaultActiveReaderConfigRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.device;

public class DefaultActiveReaderConfigRepository implements ActiveReaderConfigRepository {
}
