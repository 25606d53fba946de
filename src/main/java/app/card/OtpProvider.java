/*
 * Singleton that passes a key and a time straight to ACExternalCore's OTP routine and returns its
 * value unchanged.
 */
package app.card;

import com.belrevo.android.libsupremaac.utils.ACExternalCore;

public class OtpProvider {
  public static OtpProvider instance;

  public static OtpProvider getInstance() {
    if (instance == null) {
      instance = new OtpProvider();
    }
    return instance;
  }

  public long getOtpData(byte[] data, long time) {
    long otpData;
    otpData = ACExternalCore.getInstance().getOTPData(data, time);
    return otpData;
  }
}
