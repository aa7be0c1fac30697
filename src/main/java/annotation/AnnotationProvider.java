/*
 * Contract for an object that is set up from one annotation and the element carrying it, and that
 * exposes an AnnotationRegistry.
 */
package annotation;

import core.AnnotationRegistry;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

public interface AnnotationProvider {
	AnnotationRegistry get();

	void init(Annotation annotation, AnnotatedElement annotated);
}
