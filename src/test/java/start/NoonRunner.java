package start;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the game centre as its own app: its manifest (src/noon/AndroidManifest.xml, package
 * com.gardetec.noon) and the resources aapt built with it, which the build names in
 * com/android/tools/test_config_noon.properties beside the vault's test_config.properties.
 */
public class NoonRunner extends RobolectricTestRunner {
    public NoonRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        try (InputStream in = NoonRunner.class.getClassLoader().getResourceAsStream("com/android/tools/test_config_noon.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
