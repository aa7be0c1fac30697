/*
 * Marker for the parts that annotation handlers are given; it declares nothing.
 */
package core;

public interface Component {
}
