// Stand-in for the card-reader SDK's internal type ConnectivityModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;
import com.stripe.core.connectivity.ArmadaNetworkConnectivityRepository;
import com.stripe.core.connectivity.ConnectivityLogger;
import com.stripe.core.connectivity.ConnectivityRepository;
import com.stripe.core.connectivity.WifiConfigurationStore;
import com.stripe.core.connectivity.WifiConnectionRepository;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;

public final class ConnectivityModule {
    public static final ConnectivityModule INSTANCE = new ConnectivityModule();

    public ConnectivityLogger provideConnectivityLogger(ConnectivityRepository connectivityRepository, WifiConfigurationStore wifiConnectConfigurationStore, TraceLogger traceLogger, CoroutineDispatcher coroutineDispatcher) {
        return null;
    }

    public ArmadaNetworkConnectivityRepository provideNetworkConnectivityRepository(ConnectivityRepository connectivityRepository, OkHttpClient okHttpClient) {
        return null;
    }

    public WifiConnectionRepository providesWifiConnectionRepository$connectivity_release(Context context, WifiManager wifiManager, WifiConfigurationStore wifiConfigurationStore, CoroutineDispatcher coroutineDispatcher, ConnectivityLogger connectivityLogger) {
        return null;
    }
}
