/*
 * Contract for elements that take value callbacks per property and, during key path resolution,
 * add matches found at a given depth to the accumulator.
 */
package animation;

import androidx.annotation.Nullable;

import java.util.List;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public interface KeyPathListener {
	<T> void addValueCallback(T property, @Nullable LottieValueCallback callback);

	void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);
}
