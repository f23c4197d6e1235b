/*
 * Holds one Gson set up with a date format and a list adapter factory and exposes it for reading
 * and writing JSON; the typealiases give the helper and Gson's types other names.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The one Gson of the web-service layer: dates travel as "yyyy-MM-dd HH:mm:ss", and lists are read
 * through [ListTypeAdapterFactory]. Parse failures throw com.meb.android.lib.gsonx.JsonParseException.
 */
object JsonUtils {
    private val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapterFactory(ListTypeAdapterFactory<Any>())
        .create()

    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /**
     * Does what fromJson does, but returns Any for callers that choose no type parameter.
     */
    @JvmStatic
    fun parse(json: String, type: Type): Any = gson.fromJson(json, type)
}

// The same helpers and Gson types under the other names the code uses.
typealias JsonHelper = JsonUtils
typealias JsonEncoder = JsonUtils
typealias JsonTypeToken<T> = TypeToken<T>
typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
typealias TypeCapture<T> = TypeToken<T>
typealias JsonField = SerializedName
