package mapping

/** Maps a JSON model of type [J] to its entity of type [E], and back. */
interface Converter<J, E> {
    fun toEntity(json: J): E

    fun toJson(entity: E): J
}
