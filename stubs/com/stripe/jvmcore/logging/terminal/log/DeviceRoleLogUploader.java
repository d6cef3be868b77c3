// Stand-in for the card-reader SDK's internal type DeviceRoleLogUploader (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logging.terminal.log;

import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

public class DeviceRoleLogUploader {
    public DeviceRoleLogUploader(String deviceUuid, String role, ClientLoggerApi clientLoggerApi) {
    }
}
