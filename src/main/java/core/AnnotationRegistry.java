/*
 * The registry an AnnotationProvider hands out once it has been set up from its annotation.
 */
package core;

public class AnnotationRegistry {
}
