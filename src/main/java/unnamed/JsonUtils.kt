package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtils {

    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)

    /**
     * Returns null for a null or empty text.
     */
    fun <T> fromJson(json: String?, type: Type): T? =
        if (json.isNullOrEmpty()) null else gson.fromJson(json, type)

    /**
     * The type List<clazz>, for fromJson.
     */
    fun getListType(clazz: Class<*>): Type = TypeToken.getParameterized(List::class.java, clazz).type
}
