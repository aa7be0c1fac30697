/*
 * Finds Throwable's addSuppressed and getSuppressed methods once, by reflection, in the nested
 * class's static initializer. addSuppressed calls the method through that handle and does nothing
 * if the method was not found. Anything thrown by the reflective call is rethrown unchecked
 * through sneakyThrow.
 */
package app.throwable;

import java.lang.reflect.Method;

public abstract class SuppressedExceptions {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method method = SuppressedMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable e) {
            // Method.invoke wraps the target's exception in InvocationTargetException, and the
            // wrapped form is what gets rethrown.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any exception from the reflective call without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes unchanged. The RuntimeException return
        // type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    public static final class SuppressedMethods {
        public static final Method addSuppressedMethod;
        public static final SuppressedMethods INSTANCE = new SuppressedMethods();
        public static final Method getSuppressedMethod;

        static {
            Method method;
            // getMethods lists only public methods, inherited ones included.
            Method[] methods = Throwable.class.getMethods();
            int length = methods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    method = null;
                    break;
                }
                method = methods[i];
                if ("addSuppressed".equals(method.getName())) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // Only an overload with exactly one parameter, of type Throwable, is accepted.
                    // If none is found, method ends as null.
                    if (Throwable.class.equals(parameterTypes.length == 1 ? parameterTypes[0] : null)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = method;
            // Reset so that the getSuppressed field stays null when the second search finds
            // nothing.
            method = null;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    break;
                }
                Method method2 = methods[i2];
                // Matched by name alone, and the first match is taken.
                if ("getSuppressed".equals(method2.getName())) {
                    method = method2;
                    break;
                }
                i2++;
            }
            getSuppressedMethod = method;
        }
    }
}
