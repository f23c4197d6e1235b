/*
 * Subclass of Error that carries only a message string.
 */
package unnamed

class ParameterError(message: String) : Error(message)
