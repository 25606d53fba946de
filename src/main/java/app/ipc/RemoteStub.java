/*
 * Service-side base for binder interfaces. The constructor registers this object as the local
 * interface for the descriptor. onTransact checks each call and hands it to the subclass's
 * dispatchTransaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
  protected RemoteStub(String str) {
    attachInterface(this, str);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  protected abstract boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2, int flags);

  @Override
  public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
    // 16777215 is LAST_CALL_TRANSACTION. Higher codes are system transactions that Binder may
    // handle itself; if it does not, they reach dispatch without an interface check.
    if (code > 16777215) {
      if (super.onTransact(code, parcel, parcel2, flags)) {
        return true;
      }
    } else {
      // Throws SecurityException when the caller's token differs from this stub's descriptor.
      parcel.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, parcel, parcel2, flags);
  }
}
