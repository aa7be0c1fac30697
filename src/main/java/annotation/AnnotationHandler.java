/*
 * Callback contract that processes one annotation found on an element, with an AnnotationBase
 * component passed in.
 */
package annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

public interface AnnotationHandler {
	void handle(Annotation annotation, AnnotatedElement annotated, AnnotationBase base);
}
