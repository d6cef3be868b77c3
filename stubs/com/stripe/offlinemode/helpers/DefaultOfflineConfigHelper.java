// Stand-in for the card-reader SDK's internal type DefaultOfflineConfigHelper (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.offlinemode.helpers;

import com.stripe.core.transaction.SettingsRepository;
import com.stripe.jvmcore.device.ActiveReaderConfigRepository;
import com.stripe.offlinemode.storage.OfflineRepository;
import com.stripe.stripeterminal.internal.common.callable.ProxyOfflineListener;

public class DefaultOfflineConfigHelper {
    public DefaultOfflineConfigHelper(SettingsRepository settingsRepository, OfflineRepository offlineRepository, ProxyOfflineListener proxyOfflineListener, ActiveReaderConfigRepository activeReaderConfigRepository) {
    }
}
