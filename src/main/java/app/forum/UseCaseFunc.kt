package app.forum

/** The action of a forum use case: its input and the optional callback that takes its result. */
typealias UseCaseFunc<I, O> = (I, ((O) -> Unit)?) -> Unit
