/*
 * Yields a value of type T on each call to get.
 */
package unnamed;

public interface Producer<T> {
	T get();
}
