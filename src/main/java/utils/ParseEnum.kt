package utils

import kotlin.reflect.KClass

/**
 * The constant of this enum named by value (case-insensitive), or default when value is null or
 * names none of them.
 */
fun <E : Enum<E>> KClass<E>.parseEnum(value: String?, default: E?): E? =
    value?.let { name -> java.enumConstants.firstOrNull { it.name.equals(name.trim(), ignoreCase = true) } } ?: default
