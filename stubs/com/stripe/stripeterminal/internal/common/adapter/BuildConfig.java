// Stand-in for the card-reader SDK's internal type BuildConfig (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.adapter;

public final class BuildConfig {
    public static final boolean BBPOS_VERSIONING = false;
}
