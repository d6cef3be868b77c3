package app.rx.composite;

import app.rx.util.NullChecks;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables.
 * <p>
 * If the {@link CompositeDisposable} is disposed, subsequent {@link #add(Disposable)}
 * calls will dispose the added disposables immediately.
 * <p>
 * All operations on a {@link CompositeDisposable} are thread-safe as well as the
 * lifecycle of the {@link CompositeDisposable} itself.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * This list is null until the first add and reset to null on dispose. It is only accessed
     * under this object's lock.
     */
    List<Disposable> disposables;

    /**
     * Being volatile lets the unlocked fast-path checks see a dispose made on another thread, and
     * each check is repeated inside the lock.
     */
    volatile boolean disposed;

    /**
     * Atomically removes the given disposable from this container and
     * calls {@link Disposable#dispose()} on it.
     * @param disposable the disposable to remove and dispose, not null
     * @return {@code true} if the operation was successful
     */
    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // The item is disposed only if it was actually found and removed, and this happens outside
        // the lock.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        NullChecks.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> list = disposables;
                    if (list == null) {
                        // LinkedList keeps duplicates, and remove drops only the first matching
                        // entry.
                        list = new LinkedList<>();
                        disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Adding after dispose never stores the item. It is disposed at once and false is
        // returned.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        NullChecks.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            // After dispose the list is gone, so remove always returns false.
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> list = disposables;
            if (list == null || !list.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    void disposeAll(List<Disposable> list) {
        if (list == null) {
            return;
        }
        List<Throwable> errors = null;

        // Every item is disposed even if earlier ones throw. One failure is rethrown alone, and
        // several are wrapped in CompositeException.
        for (Disposable disposable : list) {
            try {
                disposable.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> list;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag and the detached list are set together under the lock, so a racing add
            // either lands in this list or disposes its own item.
            disposed = true;
            list = disposables;
            disposables = null;
        }

        // Items are disposed outside the lock on the detached list.
        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
