/*
 * Marker interface typed by six parameter types and a result type, extending Result2.
 */
package unnamed

interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : Result2<R>
