/*
 * Process-wide LRU cache of Composition objects keyed by string, shared through the single static
 * instance. Null keys are ignored by both put and get, so a null key never stores anything and
 * always misses.
 */
package animation;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public class CompositionCache {
	public final static CompositionCache instance = new CompositionCache();

	public static CompositionCache getInstance() {
		return instance;
	}

	/**
	 * Holds at most 20 entries by count until resize changes the limit.
	 */
	public final LruCache< String, LottieComposition > cache = new LruCache<>(20);

	public void resize(int size) {
		cache.resize(size);
	}

	@Nullable
	public LottieComposition get(@Nullable String cacheKey) {
		if( cacheKey == null ) {
			return null;
		}
		return cache.get(cacheKey);
	}

	public void put(@Nullable String cacheKey, LottieComposition composition) {
		if( cacheKey == null ) {
			return;
		}
		cache.put(cacheKey, composition);
	}

	public void clear() {
		cache.evictAll();
	}

}
