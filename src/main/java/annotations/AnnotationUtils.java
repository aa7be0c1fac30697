/*
 * Reads annotation members by name through reflection, so callers can handle any annotation that
 * declares a "pattern" or "value" member without knowing its type at compile time. Every read goes
 * through readAnnotationMember, which turns any failure into null.
 */
package annotations;

import org.apache.commons.lang3.reflect.MethodUtils;

import java.lang.annotation.Annotation;

public abstract class AnnotationUtils {

    /**
     * 安全反射获取注解的字段值
     * @param annotation 注解实例
     * @param name 字段名称
     * @return 字段值，获取失败返回null
     */
    public static Object readAnnotationMember(Annotation annotation, String name) {
        // Throwable is caught rather than Exception, so a missing member, an access failure or an
        // error thrown by the invocation all end in the null below.
        try {
            return MethodUtils.invokeExactMethod(annotation, name, null);
        } catch (Throwable e) {
            // 获取失败时返回null
        }
        return null;
    }

    /**
     * 获取注解的 pattern 值
     */
    public static String getAnnotationPattern(Annotation annotation) {
        Object object = readAnnotationMember(annotation, "pattern");
        return object != null ? (String) object : null;
    }

    /**
     * 获取注解的 value 值
     */
    public static Object getAnnotationValue(Annotation annotation) {
        return readAnnotationMember(annotation, "value");
    }

    /**
     * 获取 value 中的注解数组，不是注解数组时返回null
     */
    public static Annotation[] getAnnotationsArrayValue(Annotation annotation) {
        Object object = getAnnotationValue(annotation);
        // Accepts, for example, a value declared as an array of some annotation type; a single
        // annotation or a String[] gives null.
        if (object != null && object.getClass().isArray() && Annotation.class.isAssignableFrom(object.getClass().getComponentType())) {
            return (Annotation[]) object;
        }
        return null;
    }

}
