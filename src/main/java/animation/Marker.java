/*
 * Names a span of frames by its start frame and duration, and matches names without regard to
 * case.
 */
package animation;

public class Marker {
	public final String name;
	public final float durationFrames;
	public final float startFrame;

	public Marker(String name, float startFrame, float durationFrames) {
		this.name = name;
		this.durationFrames = durationFrames;
		this.startFrame = startFrame;
	}

	public float getDurationFrames() {
		return durationFrames;
	}

	public String getName() {
		return name;
	}

	public float getStartFrame() {
		return startFrame;
	}

	public boolean matchesName(String name) {
		if (this.name.equalsIgnoreCase(name)) {
			return true;
		}
		// A stored name ending in a carriage return also matches without it, so "Intro\r" matches
		// "intro".
		if (this.name.endsWith("\r")) {
			String cleanedName = this.name.substring(0, this.name.length() - 1);
			if (cleanedName.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
