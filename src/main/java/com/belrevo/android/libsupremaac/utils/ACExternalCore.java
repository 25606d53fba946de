/*
 * Exposes native OTP, ECC key-generation and shared-key routines from the ACExternalCore library.
 * The static block loads that library when the class is first initialized, and getInstance lazily
 * creates one shared object.
 */
package com.belrevo.android.libsupremaac.utils;

public class ACExternalCore {
    public static ACExternalCore instance;

    static {
        System.loadLibrary("ACExternalCore");
    }

    public static ACExternalCore getInstance() {
        if(instance == null) {
            instance = new ACExternalCore();
        }
        return instance;
    }

    public native long getOTPData(byte[] seed, long step);

    public native int generateECCKey(byte[] prv, byte[] pub);

    public native int generateSharedKey(byte[] prv, byte[] peerPub, byte[] secret);
}
