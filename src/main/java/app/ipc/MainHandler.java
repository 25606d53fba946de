/*
 * Handler that dispatches on the looper it is given, and also stores the main looper at
 * construction, whichever looper that is.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
  private final Looper mainLooper;

  public MainHandler(Looper looper) {
    super(looper);
    this.mainLooper = Looper.getMainLooper();
  }

  public MainHandler(Looper looper, Callback callback) {
    super(looper, callback);
    this.mainLooper = Looper.getMainLooper();
  }
}
