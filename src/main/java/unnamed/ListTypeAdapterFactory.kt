/*
 * Lets Gson read lists leniently. A JSON array becomes a list as usual, and a lone string, number,
 * boolean or object is wrapped as a one-element list. The factory claims any List type, finds its
 * element type and wraps a ListTypeAdapter around Gson's adapter for that element. Writing emits
 * an array with each element converted through JsonUtils.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListTypeAdapterFactory<E> : TypeAdapterFactory {
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        val rawType = typeToken.rawType
        // Returning null tells Gson this factory does not handle the type, so Gson asks the next
        // factory.
        if (!MutableList::class.java.isAssignableFrom(rawType)) {
            return null
        }
        // A raw List without type arguments uses Any as its element type.
        val elementType = getElementType(typeToken.type)
        val elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType)) as TypeAdapter<E>
        // nullSafe turns a JSON null into a null list without calling read.
        return ListTypeAdapter(elementTypeAdapter).nullSafe() as TypeAdapter<T>
    }

    class ListTypeAdapter<E>(private val elementTypeAdapter: TypeAdapter<E>) : TypeAdapter<List<E>>() {
        override fun write(out: JsonWriter, value: List<E>?) {
            try {
                out.beginArray()
                value?.let {
                    for (element in it) {
                        out.jsonValue(JsonUtils.toJson(element))
                    }
                }
                out.endArray()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun read(`in`: JsonReader): List<E> {
            val result = mutableListOf<E>()
            val peek = `in`.peek()
            when (peek) {
                null -> {}
                JsonToken.BEGIN_ARRAY -> {
                    `in`.beginArray()
                    while (`in`.hasNext()) {
                        result.add(elementTypeAdapter.read(`in`))
                    }
                    `in`.endArray()
                }
                JsonToken.STRING -> {
                    // A single string stands for a one-element list; empty strings are skipped
                    val element = elementTypeAdapter.read(`in`)
                    // The element is kept only if the adapter produced a non-empty String. For
                    // List<String>, "abc" gives [abc] and "" gives an empty list.
                    if (element is String && element.length > 0) {
                        result.add(element)
                    }
                }
                // For List<Int>, a bare 5 reads as [5]; a null element is not added.
                JsonToken.NUMBER, JsonToken.BOOLEAN, JsonToken.BEGIN_OBJECT -> {
                    elementTypeAdapter.read(`in`)?.let { result.add(it) }
                }
                else -> {}
            }
            // Any token not matched above leaves the list empty.
            return result
        }
    }

    companion object {
        fun getElementType(type: Type): Type {
            if (type !is ParameterizedType) {
                return Any::class.java
            }
            return type.actualTypeArguments[0]
        }
    }
}
