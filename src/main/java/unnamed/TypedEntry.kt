/*
 * Pairs a book type with an id and a name.
 */
package unnamed

class TypedEntry(val type: BookType, val id: Int, val name: String)
