package converter

/** Converts between an entity and its JSON model. */
interface Converter<E, J> {
    /**
     * Nullability follows the type arguments: with non-null E and J, neither direction takes or
     * returns null.
     */
    fun toJson(entity: E): J

    fun fromJson(json: J): E
}
