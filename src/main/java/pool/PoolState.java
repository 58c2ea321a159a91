package pool;

/** Records whether a pooled object is currently held in its pool; FactoryPools sets it on acquire and release. */
public abstract class PoolState {

    public static final class DefaultState extends PoolState {
        /**
         * volatile, so a write on one thread is seen at once by reads on another.
         */
        public volatile boolean inPool;
    }
}
