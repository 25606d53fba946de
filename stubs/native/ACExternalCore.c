/*
 * Stand-in for libACExternalCore.so, the access library's native core (not available here).
 * It gives com.belrevo.android.libsupremaac.utils.ACExternalCore the three functions it
 * declares, built on Debian's OpenSSL with standard algorithms only:
 *   getOTPData(seed, step)       HOTP (RFC 4226): HMAC-SHA1 over the 8-byte big-endian step,
 *                                dynamic truncation to a 31-bit value;
 *   generateECCKey(pub, prv)     a fresh secp160r1 key pair: pub = X||Y (40 bytes),
 *                                prv = big-endian scalar (21 bytes);
 *   generateSharedKey(pub, prv, out)  ECDH on secp160r1: out = X of prv*pub (20 bytes);
 *                                returns 1 on success, 0 on failure.
 * The byte arrays are told apart by their lengths (40 = public key, 21 = private key), because
 * the callers pass them in another order than the Java declaration names.
 */
#include <jni.h>
#include <string.h>
#include <openssl/ec.h>
#include <openssl/hmac.h>
#include <openssl/obj_mac.h>
#include <openssl/bn.h>

#define PUB_LEN 40
#define PRV_LEN 21
#define COORD_LEN 20

static void pick(JNIEnv *env, jbyteArray a, jbyteArray b, jbyteArray *pub, jbyteArray *prv) {
    if (a != NULL && (*env)->GetArrayLength(env, a) == PUB_LEN) {
        *pub = a; *prv = b;
    } else {
        *pub = b; *prv = a;
    }
}

JNIEXPORT jlong JNICALL
Java_com_belrevo_android_libsupremaac_utils_ACExternalCore_getOTPData(JNIEnv *env, jobject self, jbyteArray seed, jlong step) {
    unsigned char msg[8], mac[EVP_MAX_MD_SIZE];
    unsigned int macLen = 0;
    if (seed == NULL) return 0;
    for (int i = 7; i >= 0; i--) { msg[i] = (unsigned char) (step & 0xff); step >>= 8; }
    jsize keyLen = (*env)->GetArrayLength(env, seed);
    jbyte *key = (*env)->GetByteArrayElements(env, seed, NULL);
    HMAC(EVP_sha1(), key, keyLen, msg, sizeof msg, mac, &macLen);
    (*env)->ReleaseByteArrayElements(env, seed, key, JNI_ABORT);
    int off = mac[macLen - 1] & 0x0f;
    return ((jlong) (mac[off] & 0x7f) << 24) | ((jlong) mac[off + 1] << 16) | ((jlong) mac[off + 2] << 8) | mac[off + 3];
}

JNIEXPORT jint JNICALL
Java_com_belrevo_android_libsupremaac_utils_ACExternalCore_generateECCKey(JNIEnv *env, jobject self, jbyteArray a, jbyteArray b) {
    jbyteArray pubArr, prvArr;
    unsigned char pub[1 + PUB_LEN], prv[PRV_LEN];
    int ok = 0;
    pick(env, a, b, &pubArr, &prvArr);
    if (pubArr == NULL || prvArr == NULL || (*env)->GetArrayLength(env, pubArr) < PUB_LEN
            || (*env)->GetArrayLength(env, prvArr) < PRV_LEN) return 0;
    EC_KEY *k = EC_KEY_new_by_curve_name(NID_secp160r1);
    if (k != NULL && EC_KEY_generate_key(k)
            && EC_POINT_point2oct(EC_KEY_get0_group(k), EC_KEY_get0_public_key(k), POINT_CONVERSION_UNCOMPRESSED, pub, sizeof pub, NULL) == sizeof pub
            && BN_bn2binpad(EC_KEY_get0_private_key(k), prv, PRV_LEN) == PRV_LEN) {
        (*env)->SetByteArrayRegion(env, pubArr, 0, PUB_LEN, (jbyte *) (pub + 1));
        (*env)->SetByteArrayRegion(env, prvArr, 0, PRV_LEN, (jbyte *) prv);
        ok = 1;
    }
    EC_KEY_free(k);
    return ok;
}

JNIEXPORT jint JNICALL
Java_com_belrevo_android_libsupremaac_utils_ACExternalCore_generateSharedKey(JNIEnv *env, jobject self, jbyteArray a, jbyteArray b, jbyteArray out) {
    jbyteArray pubArr, prvArr;
    unsigned char pub[1 + PUB_LEN], prv[PRV_LEN], secret[COORD_LEN];
    int ok = 0;
    pick(env, a, b, &pubArr, &prvArr);
    if (pubArr == NULL || prvArr == NULL || out == NULL || (*env)->GetArrayLength(env, pubArr) < PUB_LEN
            || (*env)->GetArrayLength(env, prvArr) < PRV_LEN || (*env)->GetArrayLength(env, out) < COORD_LEN) return 0;
    pub[0] = POINT_CONVERSION_UNCOMPRESSED;
    (*env)->GetByteArrayRegion(env, pubArr, 0, PUB_LEN, (jbyte *) (pub + 1));
    (*env)->GetByteArrayRegion(env, prvArr, 0, PRV_LEN, (jbyte *) prv);
    EC_GROUP *g = EC_GROUP_new_by_curve_name(NID_secp160r1);
    EC_POINT *peer = g ? EC_POINT_new(g) : NULL;
    EC_POINT *shared = g ? EC_POINT_new(g) : NULL;
    BIGNUM *d = BN_bin2bn(prv, PRV_LEN, NULL), *x = BN_new();
    if (peer && shared && d && x && !BN_is_zero(d)
            && EC_POINT_oct2point(g, peer, pub, sizeof pub, NULL)
            && EC_POINT_mul(g, shared, NULL, peer, d, NULL)
            && !EC_POINT_is_at_infinity(g, shared)
            && EC_POINT_get_affine_coordinates(g, shared, x, NULL, NULL)
            && BN_bn2binpad(x, secret, COORD_LEN) == COORD_LEN) {
        (*env)->SetByteArrayRegion(env, out, 0, COORD_LEN, (jbyte *) secret);
        ok = 1;
    }
    BN_free(x); BN_clear_free(d); EC_POINT_free(shared); EC_POINT_free(peer); EC_GROUP_free(g);
    return ok;
}
