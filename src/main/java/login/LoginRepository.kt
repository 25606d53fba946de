package login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The e-mail address of the last sign-in, kept in the preferences: the sign-in screen starts with it
 * filled in, and the code screen is opened for it.
 */
class LoginRepository(context: Context) {
    private val preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE)
    private val email = MutableLiveData<String?>(preferences.getString(KEY_EMAIL, null))

    fun email(): LiveData<String?> = email

    fun saveEmail(address: String) {
        preferences.edit().putString(KEY_EMAIL, address).apply()
        email.postValue(address)
    }

    private companion object {
        const val KEY_EMAIL = "email"
    }
}
