/*
 * Holds typed references to the three views of the activity_web_url screen, stored once by the
 * protected constructor. Only webView has a specific type; the title and loading views are plain
 * View.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import com.ixsalia.util.webview.LqkWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_web_url.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivityWebUrlBinding extends ViewDataBinding {

    @NonNull
    public final View titleView;

    @NonNull
    public final View loadingView;

    /**
     * The only field needing a specific type; the subclass's cast fails if the layout holds a
     * different widget here.
     */
    @NonNull
    public final LqkWebView webView;

    protected ActivityWebUrlBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            View titleView, View loadingView, LqkWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.loadingView = loadingView;
        this.webView = webView;
    }
}
