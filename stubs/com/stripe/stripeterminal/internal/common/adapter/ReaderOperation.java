// Stand-in for the card-reader SDK's internal type ReaderOperation (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.adapter;

import com.stripe.stripeterminal.external.models.TerminalException;

public abstract class ReaderOperation<T> {
    public abstract T execute();

    public T get() {
        return null;
    }

    public void set(T value) {
    }

    public void setException(TerminalException exception) {
    }
}
