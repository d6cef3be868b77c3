/*
 * Holds typed references to the confirm screen's views, so callers reach them as fields instead of
 * looking each id up. The concrete subclass collects the views from the inflated hierarchy and
 * passes them to the protected constructor in declaration order. The constructor stores each one
 * once, and because the fields are final a binding keeps the same view objects for its whole life.
 * Most entries are typed only as View, so text or input work has to go through the TextView,
 * EditText and RecyclerView fields, or through a cast.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsalia.common.ui.ExpandableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_confirm.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivityConfirmBinding extends ViewDataBinding {

    /**
     * Typed as plain View like most rows here, so without a cast only View methods such as
     * visibility and click listeners are available.
     */
    @NonNull
    public final View llDineIn;

    @NonNull
    public final View llDelivery;

    @NonNull
    public final View llPayAtCounter;

    @NonNull
    public final View llEWallet;

    @NonNull
    public final View llNets;

    @NonNull
    public final View llStripe;

    @NonNull
    public final View llWindcave;

    @NonNull
    public final View llAliQrcode;

    @NonNull
    public final View llAliBarcode;

    @NonNull
    public final View llAliTerminal;

    @NonNull
    public final View llWechartQrcode;

    @NonNull
    public final View llWechartBarcode;

    @NonNull
    public final View llWechartTerminal;

    @NonNull
    public final View llUnionpayQrcode;

    @NonNull
    public final View llUnionpayBarcode;

    @NonNull
    public final View llUnionpayTerminal;

    @NonNull
    public final View llPayNowQrcode;

    @NonNull
    public final View llPayNowBarcode;

    @NonNull
    public final View llPayNowTerminal;

    @NonNull
    public final View llJeripay;

    @NonNull
    public final View llAllinpayCard;

    @NonNull
    public final View llAllinpayQr;

    @NonNull
    public final View llPay;

    /**
     * The only field typed as ExpandableLayout; the subclass casts its slot to that type before
     * passing it in, so a different widget in the layout fails before this field is ever assigned.
     */
    @NonNull
    public final ExpandableLayout flPaymentMethod;

    /**
     * The fields from here through tvTableLabel are TextViews, so callers can set their text
     * directly without casting.
     */
    @NonNull
    public final TextView tvSalesAmount;

    @NonNull
    public final TextView tvTax;

    @NonNull
    public final TextView tvServiceCharge;

    @NonNull
    public final TextView tvRounding;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvDeliveryFee;

    @NonNull
    public final TextView tvTableLabel;

    @NonNull
    public final View llDeliveryFee;

    @NonNull
    public final View llTableIdEdit;

    /**
     * The binding keeps no copy of entered text; whatever the user types lives only in this
     * EditText and in etRemark.
     */
    @NonNull
    public final EditText etTableNumber;

    @NonNull
    public final EditText etRemark;

    /**
     * Only the view is stored; nothing in the binding sets an adapter or layout manager on it, so
     * the caller must do both.
     */
    @NonNull
    public final RecyclerView rvProducts;

    /**
     * The view arguments follow field order exactly; the compiler can't tell same-typed parameters
     * apart, so swapping two View arguments would wire the wrong view without any error.
     */
    protected ActivityConfirmBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            View llDineIn, View llDelivery, View llPayAtCounter, View llEWallet, View llNets, View llStripe, View llWindcave, View llAliQrcode, View llAliBarcode, View llAliTerminal, View llWechartQrcode, View llWechartBarcode, View llWechartTerminal, View llUnionpayQrcode, View llUnionpayBarcode, View llUnionpayTerminal, View llPayNowQrcode, View llPayNowBarcode, View llPayNowTerminal, View llJeripay, View llAllinpayCard, View llAllinpayQr, View llPay, ExpandableLayout flPaymentMethod, TextView tvSalesAmount, TextView tvTax, TextView tvServiceCharge, TextView tvRounding, TextView tvTotal, TextView tvDeliveryFee, TextView tvTableLabel, View llDeliveryFee, View llTableIdEdit, EditText etTableNumber, EditText etRemark, RecyclerView rvProducts) {
        // _localFieldCount is the number of observable fields the base class tracks; the subclass
        // passes 0 because this layout has no expressions.
        super(_bindingComponent, _root, _localFieldCount);
        // Every field is final, so each must be assigned exactly once here or the class won't
        // compile.
        this.llDineIn = llDineIn;
        this.llDelivery = llDelivery;
        this.llPayAtCounter = llPayAtCounter;
        this.llEWallet = llEWallet;
        this.llNets = llNets;
        this.llStripe = llStripe;
        this.llWindcave = llWindcave;
        this.llAliQrcode = llAliQrcode;
        this.llAliBarcode = llAliBarcode;
        this.llAliTerminal = llAliTerminal;
        this.llWechartQrcode = llWechartQrcode;
        this.llWechartBarcode = llWechartBarcode;
        this.llWechartTerminal = llWechartTerminal;
        this.llUnionpayQrcode = llUnionpayQrcode;
        this.llUnionpayBarcode = llUnionpayBarcode;
        this.llUnionpayTerminal = llUnionpayTerminal;
        this.llPayNowQrcode = llPayNowQrcode;
        this.llPayNowBarcode = llPayNowBarcode;
        this.llPayNowTerminal = llPayNowTerminal;
        this.llJeripay = llJeripay;
        this.llAllinpayCard = llAllinpayCard;
        this.llAllinpayQr = llAllinpayQr;
        this.llPay = llPay;
        this.flPaymentMethod = flPaymentMethod;
        this.tvSalesAmount = tvSalesAmount;
        this.tvTax = tvTax;
        this.tvServiceCharge = tvServiceCharge;
        this.tvRounding = tvRounding;
        this.tvTotal = tvTotal;
        this.tvDeliveryFee = tvDeliveryFee;
        this.tvTableLabel = tvTableLabel;
        this.llDeliveryFee = llDeliveryFee;
        this.llTableIdEdit = llTableIdEdit;
        this.etTableNumber = etTableNumber;
        this.etRemark = etRemark;
        this.rvProducts = rvProducts;
    }
}
