package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type of an answer, read from the type argument of an anonymous subclass:
 * `new ResponseTypeToken<ResponseBody<X>>() {}.getType()`. The type keeps its argument, so the
 * callback of APIConnector.callAPI gets the answer as X.
 */
abstract class ResponseTypeToken<T> {
    /**
     * Works only for a direct anonymous subclass with a concrete type argument; otherwise the cast
     * to ParameterizedType fails.
     */
    val type: ResponseType<T> = ResponseType((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
}

class ResponseType<T>(val raw: Type) : Type {
    override fun getTypeName(): String = raw.typeName
}
