/*
 * Receives the device risk token; null when none could be had.
 */
package x0;

public interface DeviceTokenListener {

    void onDeviceToken(String token);
}
