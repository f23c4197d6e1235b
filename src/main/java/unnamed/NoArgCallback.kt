/*
 * Callback variant whose result comes from a parameterless invoke.
 */
package unnamed

interface NoArgCallback<R> : Callback<R> {

    fun invoke(): R
}
