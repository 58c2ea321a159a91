package pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    /**
     * Shared no-op resetter. create() casts this one instance to every element type, which works
     * because reset never touches its argument.
     */
    public static final Resetter<Object>
            EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    /**
     * Interface for objects that carry a {@link pool.PoolState} recording whether they are
     * currently held in a pool.
     */
    public interface Poolable {
        /**
         * Returns the {@link pool.PoolState} for this object.
         */
        PoolState getPoolState();
    }

    /**
     * Called on release, before the object goes back into the pool.
     */
    public interface Resetter<T> {
        /**
         * Resets the given object for reuse.
         */
        void reset(T object);
    }

    /**
     * Create a pool of the given size that produces instances of type {@code T} with the given
     * factory and does not reset them on release.
     *
     * @param size    The maximum size of the pool.
     * @param factory The factory for producing new instances of type {@code T}.
     * @param <T>     The type of objects produced.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> create(
            int size, Factory<T> factory) {
        // The backing pool holds at most size idle instances.
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
        // Released objects go back as they are, with no state cleared.
        return new ResetPool<>(pool, factory, (Resetter<T>) (Resetter<?>) EMPTY_RESETTER);
    }

    public interface Factory<T> {
        /**
         * Creates a new instance of type {@code T}.
         *
         * @return Returns a new instance of type {@code T}.
         */
        T create();
    }

    /**
     * Wraps a pool so that acquiring never returns null, because an empty pool falls back to the
     * factory. The inPool flag of Poolable objects is kept in step with where the object is.
     */
    public static final class ResetPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResetPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating one with the factory when the pool is empty.
        @Override
        public T acquire() {
            @SuppressWarnings("unchecked") T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            // Cleared on every acquire, whether the object is new or reused. The cast means any
            // PoolState other than PoolState.DefaultState throws ClassCastException.
            if (result instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) result).getPoolState()).inPool = false;
            }
            return result;
        }

        // Resets the instance and hands it back to the pool.
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) instance).getPoolState()).inPool = true;
            }
            // The flag is marked, then the object is reset, then it is pooled. The result of
            // pool.a is passed back unchanged.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
