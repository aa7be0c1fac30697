/*
 * Result of loading an ad into the cache: filled, or failed with the error text.
 */
package app.adbase;

public interface AdCacheListener {

    void onCacheFilled();

    void onCachedFiled(String error);
}
