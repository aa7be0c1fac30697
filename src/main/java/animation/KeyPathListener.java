/*
 * Contract for elements that take value callbacks per property and, during key path resolution,
 * add matches found at a given depth to the accumulator.
 */
package animation;

import androidx.annotation.Nullable;

import java.util.List;

import value.LottieValueCallback;

public interface KeyPathListener {
	<T> void addValueCallback(T property, @Nullable LottieValueCallback callback);

	void resolveKeyPath(SignatureHasher keyPath, int depth, List<SignatureHasher> accumulator, SignatureHasher currentPartialKeyPath);
}
