/*
 * Hands out AesCipher objects through a lazily created singleton whose inherited obtain method is
 * given a string key and two byte arrays. release puts a cipher back on the queue stored under its
 * password in the inherited pools map. The overrides build a cipher, or reinitialize a pooled one,
 * with mode argument 2.
 */
package app.ads;

import java.util.Queue;

/**
 * Pool of reusable {@link AesCipher} instances, one queue per key.
 */
public final class RequestPool extends PoolBase {
    public static RequestPool instance;

    /**
     * release reads instance without creating it, so acquire must have run at least once before.
     */
    public static void release(AesCipher releasedCipher) {
        PoolBase pool = instance;
        ((Queue) pool.pools.get(releasedCipher.getPassword())).offer(releasedCipher);
    }

    public static synchronized AesCipher acquire(String str, byte[] bArr, byte[] bArr2) {
        AesCipher aesCipher;
        synchronized (RequestPool.class) {
            if (instance == null) {
                instance = new RequestPool();
            }
            aesCipher = (AesCipher) instance.obtain(str, bArr, bArr2);
        }
        return aesCipher;
    }

    @Override
    public final void store(Object obj, byte[] bArr) {
        AesCipher.reinitialize((AesCipher) obj, bArr, 2);
    }

    @Override
    public final Object create(String str, byte[] bArr, byte[] bArr2) {
        return AesCipher.create(str, bArr, bArr2, 2);
    }
}
