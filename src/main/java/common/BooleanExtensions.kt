package common

/** True only for true (null counts as false). */
val Boolean?.isTrue: Boolean get() = this == true
