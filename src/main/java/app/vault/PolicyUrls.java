/*
 * Splits policyUrl on commas into privacy, terms and contact links, in that order. At least three
 * parts are required.
 */
package app.vault;

import app.util.StringsLoader;

public interface PolicyUrls {
    public static final String privacyUrl = StringsLoader.loadStrings().policyUrl.split(",")[0];
    public static final String termsUrl = StringsLoader.loadStrings().policyUrl.split(",")[1];
    public static final String contactUrl = StringsLoader.loadStrings().policyUrl.split(",")[2];
}
