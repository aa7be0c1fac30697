/*
 * The vault's text and host config: the "strings" object of the vault section of the settings file
 * (assets/native_config.json, read through the native wrapper), parsed once into a Strings bean.
 */
package app.util;

import com.androidx.support.So;
import com.fenmerio.sun.App;
import com.fenmerio.sun.bean.Strings;

public class StringsLoader {

    public static Strings strings;

    public static synchronized Strings loadStrings() {
        if (strings == null) {
            strings = So.section(App.getInstance().getContext(), "vault").getObject("strings", Strings.class);
        }
        return strings;
    }

    public static Strings getInstance() {
        return loadStrings();
    }
}
