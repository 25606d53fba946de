package utils

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/** Hands [value] to whoever listens for the fragment result [key] (the dialog's caller). */
fun setDialogResult(fragment: Fragment, key: String, value: String) = fragment.setFragmentResult(key, bundleOf(key to value))
