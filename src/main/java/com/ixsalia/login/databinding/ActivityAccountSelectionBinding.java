/*
 * Holds typed references to the account selection screen's list, confirm text and progress bar.
 * The subclass finds each view once and passes it to the constructor, so callers reach the views
 * through these final fields instead of repeated id lookups.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_account_selection.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivityAccountSelectionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView accountList;

    @NonNull
    public final TextView confirmGroupText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Takes the views in slot order 1 to 3; the fields are final, so this is the only place they
     * are set.
     */
    protected ActivityAccountSelectionBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            RecyclerView accountList, TextView confirmGroupText, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountList = accountList;
        this.confirmGroupText = confirmGroupText;
        this.progressBar = progressBar;
    }
}
