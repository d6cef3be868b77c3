/*
 * Subclasses record each move of a pooled object into or out of the pool.
 */
package app.pool;

/**
 * Tracks whether a pooled object is currently in the pool (recycled) or handed out.
 */
public abstract class PoolStateVerifier {
    public abstract void setRecycled(boolean isRecycled);
}
