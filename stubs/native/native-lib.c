/*
 * Stand-in for the app's native library "native-lib" (libnative-lib.so), which is not in the tree.
 * App loads it at class init and reads seven values from it: the API token and secret, the Brivo
 * client id and secret, the log API token, the SSL certificate pins and the logger database key.
 * The real library hides those values; this stand-in holds none of them and returns "" for each.
 * The build compiles it with gcc into target/native (stubs/native/build.sh, run by the pom).
 */
#include <jni.h>

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeApiToken(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeApiSecret(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeBrivoClientId(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeBrivoClientSecret(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeLogApiToken(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeSslCertificatePins(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeLoggerDatabaseEncryptionKey(JNIEnv *env, jobject self) { return empty(env); }
