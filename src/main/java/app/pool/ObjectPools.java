package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides several {@link androidx.core.util.Pools.Pool} factory methods and a factory interface to create instances.
 */
public final class ObjectPools {
  /**
   * One shared instance that leaves objects untouched, handed out for any element type by
   * noOpResetter().
   */
  private static final Resetter<Object> NO_OP_RESETTER =  new Resetter<Object>() {
    @Override public void reset(@NonNull Object t) {
      // no-op
    }
  };

  @NonNull
  private static <T extends Poolable> Pools.Pool<T> wrap(@NonNull Pools.Pool<T> pool,
                                                         @NonNull Creator<T> creator) {
      // Items from pools built here go back unchanged on release, so a Poolable keeps whatever
      // state it had when released.
      return createFactoryPool(pool, creator, ObjectPools.<T>noOpResetter());
  }

  @NonNull
  private static <T> Pools.Pool<T> createFactoryPool(@NonNull Pools.Pool<T> pool,
                                                     @NonNull Creator<T> factory,
                                                     @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private static <T> Resetter<T> noOpResetter() {
    // The unchecked cast holds for every T because the shared resetter never reads its argument.
    return (Resetter<T>) NO_OP_RESETTER;
  }

  /**
   * Returns a synchronized (thread-safe) pool that creates new items with the given {@link Creator}.
   *
   * @param maxSize the number of items to retain in the pool
   * @param creator a {@link Creator}
   * @param <T> the pooled type.
   * @return a {@link androidx.core.util.Pools.Pool} that can be used to manage a
   *   pool of the given type.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int maxSize, @NonNull Creator<T> creator) {
      // The delegate keeps at most maxSize released items. Beyond that its release returns false
      // and the item is not kept.
      return wrap(new Pools.SynchronizedPool<T>(maxSize), creator);
  }

  /**
   * Returns a synchronized (thread-safe) pool of up to 20 lists that are cleared when released.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> defaultListPool() {
    return createListPool(20);
  }

  /**
   * @see #defaultListPool()
   * @see #createListPool(int)
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> createListPool(int listPoolSize) {
    // An acquired list is either a new ArrayList or a previously released one emptied by clear().
    return createFactoryPool(new Pools.SynchronizedPool<List<T>>(listPoolSize),
            new Creator<List<T>>() {
              @NonNull
              @Override
              public List<T> create() {
                return new ArrayList<>();
              }
            },
            new Resetter<List<T>>() {
              @Override
              public void reset(@NonNull List<T> object) {
                object.clear();
              }
            });
  }

    /**
   * Wraps a {@link androidx.core.util.Pools.Pool} with a {@link Creator} so that
   * pooled item creation is decoupled from pool management.
   *
   * @param <T> the pooled type
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> delegate;
    private final Creator<T> factory;
    private final Resetter<T> resetter;

    FactoryPool(@NonNull Pools.Pool<T> delegate, @NonNull Creator<T> factory,
                @NonNull Resetter<T> resetter) {
      this.delegate = delegate;
      this.factory = factory;
      this.resetter = resetter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
      // An empty delegate yields null, so a new item is created. acquire returns null only if the
      // creator does.
      T acquired = delegate.acquire();
      if (acquired == null) {
          acquired = factory.create();
          if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
              Log.v("FactoryPools", "Created new " + acquired.getClass());
          }
      }

      // Poolable items are marked as not recycled each time they are handed out, whether reused or
      // newly created.
      if (acquired instanceof Poolable) {
          final PoolStateVerifier verifier = ((Poolable) acquired).getLogger();
          verifier.setRecycled(false);
      }

      return acquired;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean release(@NonNull T instance) {
      // The recycled mark is set before reset, even when the delegate then rejects the instance
      // because it is full.
      if (instance instanceof Poolable) {
        final PoolStateVerifier verifier = ((Poolable) instance).getLogger();
        verifier.setRecycled(true);
      }

      // reset runs before the delegate sees the instance, so a kept item is already reset. The
      // result tells whether it was kept.
      resetter.reset(instance);
      return delegate.release(instance);
    }
  }

  /**
   * Objects in ObjectPools may implement this interface to allow reuse within
   * the pool.
   */
  public interface Poolable {
    /**
     * This method is called before being put in and after pulled from the pool.
     *
     * @return the state verifier for this object.
     */
    @NonNull PoolStateVerifier getLogger();
  }

  /**
   * Resets a pooled object.
   *
   * <p>Implementations should not have any knowledge about the pool mechanism,
   * and should focus on "sanitizing" the object.
   */
  public interface Resetter<T> {
    /**
     * This method is called before the object is put back in the pool.
     *
     * @param object the object to reset.
     */
    void reset(@NonNull T object);
  }

  /**
   * Creates the underlying item managed by the pool.
   *
   * <p>Implementations should not have any knowledge about the pool mechanism,
   * and are expected to always return a new object, regardless
   * of what ever has been returned previously.
   *
   * @param <T> the type to create.
   */
  public interface Creator<T> {
    /**
     * Create a new instance of the underlying pooled object.
     *
     * @return the new item to be added to the pool.
     */
    T create();
  }
}
