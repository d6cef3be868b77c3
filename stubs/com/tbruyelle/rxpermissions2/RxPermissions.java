/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served here). It asks the
 * platform for the permissions that are not held yet and answers from the platform's permission
 * state: one combined result, granted only when every permission is held.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return new Permission(String.join(", ", permissions), true, false);
            }
            // The library emits only after the user answers the dialog, but this stub returns at
            // once, so any permission not yet held gives granted false, even if the user then
            // grants it.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            boolean rationale = false;
            for (String permission : missing) {
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            return new Permission(String.join(", ", missing), false, rationale);
        });
    }
}
