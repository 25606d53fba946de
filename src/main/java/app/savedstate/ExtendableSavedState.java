/*
 * View saved state that carries, after the AbsSavedState superstate, a map from string keys to
 * Bundles. writeToParcel writes the superstate, then the entry count, a String array and a Bundle
 * array. The private parcel constructor reads them back in exactly that order and rebuilds the map
 * by pairing the arrays by index.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
  /**
   * A ClassLoaderCreator, so the loader reaches the superstate read; the one-argument variant
   * passes null.
   */
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel) {
      return new ExtendableSavedState(parcel, null);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
      return new ExtendableSavedState(parcel, classLoader);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
      return new ExtendableSavedState[size];
    }
  };
  /**
   * Keys must be Strings and values Bundles, because writeToParcel casts every entry to those
   * types.
   */
  public final SimpleArrayMap savedStates;

  public ExtendableSavedState(Parcelable parcelable) {
    super(parcelable);
    this.savedStates = new SimpleArrayMap();
  }

  private ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    // The count read here sizes both arrays, which must match the lengths that were written.
    int count = parcel.readInt();
    String[] strArr = new String[count];
    // readStringArray fills an existing array and requires its length to equal the written length.
    parcel.readStringArray(strArr);
    Bundle[] bundleArr = new Bundle[count];
    parcel.readTypedArray(bundleArr, Bundle.CREATOR);
    this.savedStates = new SimpleArrayMap(count);
    // Entries pair by index: keys ["a","b"] with bundles [B0,B1] give a→B0 and b→B1.
    for (int index = 0; index < count; index++) {
      this.savedStates.put(strArr[index], bundleArr[index]);
    }
  }

  @Override
  public String toString() {
    return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.savedStates + "}";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    // An empty map writes a count of 0 and two empty arrays.
    int size = this.savedStates.size();
    parcel.writeInt(size);
    String[] strArr = new String[size];
    Bundle[] bundleArr = new Bundle[size];
    for (int index = 0; index < size; index++) {
      // A key or value of any other type throws ClassCastException here.
      strArr[index] = (String) this.savedStates.keyAt(index);
      bundleArr[index] = (Bundle) this.savedStates.valueAt(index);
    }
    parcel.writeStringArray(strArr);
    parcel.writeTypedArray(bundleArr, 0);
  }
}
