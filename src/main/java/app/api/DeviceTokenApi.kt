/*
 * Posts a device-token registration as a JSON body to the devices endpoint; the reply is typed
 * Any, so its shape is not modelled.
 */
package app.api

import com.mitanix.baseapp.data.json.request.RegisterDeviceTokenRequestJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceTokenApi {
  @POST("devices")
  fun registerDeviceToken(@Body deviceRegisterTokenRequestJson: RegisterDeviceTokenRequestJson): Call<Any>
}
