/*
 * Told which platform (merchant or account) row was tapped, by its position.
 */
package listener;

public interface PlatformSelectedListener {

    void onPlatformSelected(int position);
}
