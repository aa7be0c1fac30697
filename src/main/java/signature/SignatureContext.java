/*
 * The context a signature check runs in; PackageGuard passes it on to SignatureHasher.
 */
package signature;

public class SignatureContext {
}
