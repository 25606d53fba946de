/*
 * Client-side base for binder interfaces. A subclass calls newRequestParcel to get a parcel
 * stamped with the interface token, writes its arguments, then sends it with transactAndRead,
 * which waits for a reply, or transactOneWay, which does not. Both recycle the request parcel, so
 * callers must not touch it afterwards. Checked exceptions such as RemoteException escape
 * unchecked.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class RemoteProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected RemoteProxy(IBinder binder, String str) {
    this.binder = binder;
    this.descriptor = str;
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  protected final Parcel newRequestParcel() {
    Parcel parcelObtain = Parcel.obtain();
    // The token must come first so the receiving stub's enforceInterface check matches the
    // descriptor.
    parcelObtain.writeInterfaceToken(this.descriptor);
    return parcelObtain;
  }

  protected final void transactAndRead(int code, Parcel parcel) {
    try {
      Parcel parcelObtain = Parcel.obtain();
      try {
        this.binder.transact(code, parcel, parcelObtain, 0);
        // Rethrows any exception the remote side wrote into the reply.
        parcelObtain.readException();
      } finally {
        // The caller's request parcel is recycled here, so ownership passes to this method.
        parcel.recycle();
        parcelObtain.recycle();
      }
    } catch (Throwable throwable) {
      // rethrowUnchecked always throws; the throw statement only satisfies the compiler.
      throw rethrowUnchecked(throwable);
    }
  }

  protected final void transactOneWay(int code, Parcel parcel) {
    try {
      try {
        // Flag 1 is FLAG_ONEWAY: the call returns without a reply parcel.
        this.binder.transact(code, parcel, null, 1);
      } finally {
        parcel.recycle();
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  // Rethrows checked exceptions such as RemoteException without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
