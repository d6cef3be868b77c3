/*
 * Lets code hold a group of Rx Disposables without depending on a concrete container; each
 * operation returns a boolean result.
 */
package app.rx.composite;

import io.reactivex.disposables.Disposable;

/**
 * Common interface to add, remove and remove-and-dispose Disposables.
 */
public interface DisposableContainer {

    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);
}
