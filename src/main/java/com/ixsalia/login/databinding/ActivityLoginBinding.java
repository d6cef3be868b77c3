/*
 * Collects the login screen's fourteen views as final typed fields. These are the name text, the
 * user and password inputs, the login button, several progress bars and a background view. They
 * also include the QR code area with its image, loading and expired parts, and the scanned panel
 * with its employee text and rescan button. The subclass resolves every one and passes it to the
 * constructor.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_login.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final TextView appName;

    @NonNull
    public final EditText etUser;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * This field is typed only as View, so callers get just the base View API for it.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final LinearLayout layoutQrCode;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ProgressBar qrLoading;

    /**
     * Despite its layout prefix, this field is a TextView, matching the cast in the subclass.
     */
    @NonNull
    public final TextView layoutQrExpired;

    @NonNull
    public final LinearLayout layoutScanned;

    @NonNull
    public final TextView tvShopEmployee;

    @NonNull
    public final ProgressBar loginProgress;

    @NonNull
    public final Button btnRescan;

    /**
     * Takes fourteen parameters in slot order 1 to 14; swapping two of the same type still
     * compiles but binds the wrong view.
     */
    protected ActivityLoginBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView appName, EditText etUser, EditText etPassword, Button loginButton, ProgressBar loadingView, View backgroundView, LinearLayout layoutQrCode, ImageView ivQrCode, ProgressBar qrLoading, TextView layoutQrExpired, LinearLayout layoutScanned, TextView tvShopEmployee, ProgressBar loginProgress, Button btnRescan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appName = appName;
        this.etUser = etUser;
        this.etPassword = etPassword;
        this.loginButton = loginButton;
        this.loadingView = loadingView;
        this.backgroundView = backgroundView;
        this.layoutQrCode = layoutQrCode;
        this.ivQrCode = ivQrCode;
        this.qrLoading = qrLoading;
        this.layoutQrExpired = layoutQrExpired;
        this.layoutScanned = layoutScanned;
        this.tvShopEmployee = tvShopEmployee;
        this.loginProgress = loginProgress;
        this.btnRescan = btnRescan;
    }
}
