/*
 * Unchecked exception for annotation processing failures, built from a message, a cause, or both.
 */
package annotation;

public final class AnnotationException extends RuntimeException {
	public AnnotationException(String msg) {
		super(msg);
	}

	public AnnotationException(Throwable ex) {
		super(ex);
	}

	public AnnotationException(String msg, Throwable ex) {
		super(msg, ex);
	}
}
