package base

import converter.Converter

/** A repository of one loaded value of type [E], decoded from JSON by [codec]. */
abstract class BaseSingleViewModel<E : Any>(codec: Converter<E, *>?) : BaseViewModel<E, E>(codec)
