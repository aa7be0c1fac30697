/*
 * Empty abstract Component base type, which is the type AnnotationHandler.handle receives with
 * each annotation.
 */
package annotation;

import core.Component;

public abstract class AnnotationBase implements Component {
}
