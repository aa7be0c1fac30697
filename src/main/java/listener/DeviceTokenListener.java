/*
 * Receives the device risk token; null when none could be had.
 */
package listener;

public interface DeviceTokenListener {

    void onDeviceToken(String token);
}
