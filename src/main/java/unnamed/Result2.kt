/*
 * Generic marker interface with no members, parameterized by a result type R.
 */
package unnamed

interface Result2<R>
