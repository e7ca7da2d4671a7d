package app.ads;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Object pool with one queue per key: obtain reuses a queued object (re-set with the new bytes
 * through store) or creates one.
 */
public abstract class PoolBase {
    public final Map<String, Queue<Object>> pools = new HashMap<>();

    /**
     * salt is only used when creating; a reused object keeps the salt it was made with and gets
     * only the new initVector.
     */
    public final Object obtain(String key, byte[] salt, byte[] initVector) {
        Queue<Object> queue = pools.get(key);
        if (queue == null) {
            queue = new LinkedList<>();
            pools.put(key, queue);
        }
        // obtain only takes objects out of a queue; they come back only through code that adds
        // them to pools directly.
        Object pooled = queue.poll();
        if (pooled == null) {
            return create(key, salt, initVector);
        }
        store(pooled, initVector);
        return pooled;
    }

    public abstract void store(Object obj, byte[] initVector);

    public abstract Object create(String key, byte[] salt, byte[] initVector);
}
