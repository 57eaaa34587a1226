package co.galvodex.utils

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Class Reflection Utility methods
 */

object ReflectionUtil {
    /**
     * Get method through Reflection and don't show an exception in case it doesn't exist
     */
    fun getMethodQuietly(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>?
    ): Method? {
        try {
            // getMethod finds only public methods, inherited ones included, so a non-public method
            // comes back as null.
            return clazz.getMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            // Fail silently if this method is not present.
        }
        // Null means the method was not found.
        return null
    }

    /**
     * Get method through Reflection and don't show an exception in case it doesn't exist
     */
    fun getMethodQuietly(
        className: String?,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        try {
            // Class.forName also initializes the class, so its static initializers run during this
            // lookup.
            val clazz = Class.forName(className)
            return getMethodQuietly(clazz, methodName, *parameterTypes)
        } catch (e: ClassNotFoundException) {
            // Fail silently if this class is not present.
        }
        return null
    }

    /**
     * Invoke method through Reflection and don't show an exception in case the call fails
     */
    fun invokeMethodQuietly(`object`: Any?, method: Method, vararg args: Any?): Any? {
        try {
            // A null result can mean the call failed or that the method returned null or nothing.
            return method.invoke(`object`, *args)
        } catch (e: IllegalAccessException) {
            // Fail silently if this method can't be accessed.
        } catch (e: InvocationTargetException) {
            // Fail silently if this method throws.
        }
        return null
    }
}
