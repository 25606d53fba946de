package whatnowdata

/** One suggestion of the WHAT_NOW widget (action: what a tap does). */
data class WhatNowEntry(val title: String?, val action: String?)
