/*
 * Gson adapter that reads a number or string token as a Double and maps JSON null to null.
 */
package unnamed

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class NumberTypeAdapter : TypeAdapter<Number>() {
    override fun read(dataIn: JsonReader): Number? {
        return if (dataIn.peek() == JsonToken.NULL) {
            dataIn.nextNull()
            null
        } else try {
            // Text that is not numeric gives null, not an error; e.g. "12.5" gives 12.5 and "abc"
            // gives null.
            dataIn.nextString()?.toDoubleOrNull()
        } catch (e: Exception) {
            // Tokens that nextString rejects, such as booleans, surface as a Gson syntax error.
            throw JsonSyntaxException(e)
        }
    }

    override fun write(out: JsonWriter, value: Number) {
        out.value(value)
    }
}
