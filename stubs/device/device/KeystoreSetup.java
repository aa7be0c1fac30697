// Part of the device stand-in (see AndroidKeyStore): Robolectric calls this before each test's
// application is created, as a device has its key store before any app starts.
package device;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class KeystoreSetup implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStore.install();
    }
}
