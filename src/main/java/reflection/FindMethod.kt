package reflection

import java.lang.reflect.Method

/**
 * The method [name] with [parameterTypes] declared on this class, made accessible, for calling
 * members the class keeps private (BeatTabLayout reaches TabLayout's this way).
 */
fun Class<*>.findMethod(name: String, parameterTypes: Array<Class<*>>): Method =
    getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
