package reflection

import com.google.gson.ReflectionAccessFilter
import java.lang.reflect.Constructor

object ReflectionHelper {
    /** The access filter in force; none is set. */
    val accessor: ReflectionAccessFilter? = null

    fun describe(constructor: Constructor<*>): String =
        com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor)
}
