/*
 * A load state holding an error message; the code argument is not kept as a property.
 */
package unnamed

class ErrorState(val errorMessages: String, code: Int) : LoadState()
