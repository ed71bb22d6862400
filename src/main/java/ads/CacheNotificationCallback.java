package ads;

/** Told whether a cached notification was delivered. */
public interface CacheNotificationCallback {
    void onCacheHit(Object obj);

    void onCacheMissError(Throwable th);
}
