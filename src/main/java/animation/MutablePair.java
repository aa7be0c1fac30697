/*
 * A two-value holder whose fields can be reassigned through set, letting one instance be reused;
 * its hash combines both values.
 */
package animation;

import androidx.core.util.Pair;

public class MutablePair {
	public Object first;
	public Object second;

	public static boolean objectsEqual(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof MutablePair) {
			MutablePair mp = (MutablePair) o;
			return objectsEqual(mp.first, first) && objectsEqual(mp.second, second);
		}
		if (!(o instanceof Pair<?, ?>)) {
			return false;
		}
		Pair<?, ?> p = (Pair<?, ?>) o;
		return objectsEqual(p.first, first) && objectsEqual(p.second, second);
	}

	@Override
	public int hashCode() {
		// XOR of the two hashes, with null counted as 0, so swapping first and second gives the
		// same hash and two equal values hash to 0.
		return (first == null ? 0 : first.hashCode())
				^ (second == null ? 0 : second.hashCode());
	}

	public void set(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		return "Pair{" + first + " " + second + "}";
	}
}
