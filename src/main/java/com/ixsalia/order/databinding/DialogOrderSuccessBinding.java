/*
 * Holds the views of a dialog showing an order's amount, table number, payment image and action
 * buttons, so callers reach them as typed fields instead of looking them up. The subclass maps the
 * layout once and passes each view to the constructor, and the fields are final, so they stay
 * fixed for the binding's lifetime. Several views are typed only as View, which gives callers
 * visibility and click handling but no text or image setters.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_order_success.xml (no variables): the views the screen uses, by id.
 */
public abstract class DialogOrderSuccessBinding extends ViewDataBinding {

    @NonNull
    public final View llBill;

    @NonNull
    public final View tvScanAgain;

    @NonNull
    public final ImageView ivPayImage;

    @NonNull
    public final View llPayArea;

    @NonNull
    public final TextView tvAutoBack;

    @NonNull
    public final View llButtons;

    @NonNull
    public final View tvCheckPayment;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final View tvCheckFail;

    @NonNull
    public final TextView tvPayExtra;

    @NonNull
    public final TextView tvPayTitle;

    @NonNull
    public final TextView tvPayMessage;

    @NonNull
    public final View tvRetry;

    @NonNull
    public final TextView tvTableNo;

    @NonNull
    public final View llToHome;

    @NonNull
    public final View tvCamera;

    @NonNull
    public final View llCancel;

    @NonNull
    public final View tvFailMark;

    /**
     * The parameters arrive in slot order 1 to 18 from DialogOrderSuccessBindingImpl. Reordering
     * them here without reordering the casts there would put views in the wrong fields or fail a
     * cast.
     */
    protected DialogOrderSuccessBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            View llBill, View tvScanAgain, ImageView ivPayImage, View llPayArea, TextView tvAutoBack, View llButtons, View tvCheckPayment, TextView tvAmount, View tvCheckFail, TextView tvPayExtra, TextView tvPayTitle, TextView tvPayMessage, View tvRetry, TextView tvTableNo, View llToHome, View tvCamera, View llCancel, View tvFailMark) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBill = llBill;
        this.tvScanAgain = tvScanAgain;
        this.ivPayImage = ivPayImage;
        this.llPayArea = llPayArea;
        this.tvAutoBack = tvAutoBack;
        this.llButtons = llButtons;
        this.tvCheckPayment = tvCheckPayment;
        this.tvAmount = tvAmount;
        this.tvCheckFail = tvCheckFail;
        this.tvPayExtra = tvPayExtra;
        this.tvPayTitle = tvPayTitle;
        this.tvPayMessage = tvPayMessage;
        this.tvRetry = tvRetry;
        this.tvTableNo = tvTableNo;
        this.llToHome = llToHome;
        this.tvCamera = tvCamera;
        this.llCancel = llCancel;
        this.tvFailMark = tvFailMark;
    }
}
