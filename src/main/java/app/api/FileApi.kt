/*
 * Declares a multipart file upload whose extra form fields come from a map, plus an enum of upload
 * categories that each carry the string they send.
 */
package app.api

import com.mitanix.baseapp.data.json.response.PhotoUploadResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import java.util.HashMap

interface FileApi {
  /**
   * Each map entry becomes its own form part named by its key, sent alongside the single file
   * part.
   */
  @Multipart
  @POST("files/")
  fun uploadFile(
      @PartMap taskId: HashMap<String, Long>,
      @Part file: MultipartBody.Part,
  ): Call<PhotoUploadResponse>

  /**
   * The sent string can differ from the constant name; for example, CANTEEN_LUNCH_MENU sends
   * Carte.
   */
  enum class UploadCategory(private val jsonValue: String) {
    REPORT("Report"),
    FORUM_POST("Forum_Post"),
    FORUM_MARKET("Forum_Market"),
    USER("User"),
    CANTEEN_LUNCH_MENU("Carte"),
    ;

    fun getJsonValue(): String = jsonValue
  }
}
