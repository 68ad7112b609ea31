/*
 * Stand-in for AvSecurityJNI, the vendor library of the hardware key (dongle).
 * It stands for a machine with no key attached: every read answers "no key" and
 * it never reports a valid key, model, version or capability bit.
 *
 * The reads of DongleReader come back encoded as DongleReaderDecoder expects:
 * XOR with the 48-bit key of DLLEncryption.getKey, seeded by the current time
 * rounded up to the next 976 ms slot boundary. The library versions are plain.
 */
#include <jni.h>
#include <stdint.h>
#include <time.h>

#define SLOT_MILLIS 976
#define KEY_MASK ((UINT64_C(1) << 48) - 1)

/* The next 976 ms slot boundary, as DLLEncryption.getSystemTime rounds it. */
static uint64_t slotSeed(void) {
    struct timespec now;
    clock_gettime(CLOCK_REALTIME, &now);
    uint64_t millis = (uint64_t) now.tv_sec * 1000 + (uint64_t) now.tv_nsec / 1000000;
    return millis + SLOT_MILLIS - millis % SLOT_MILLIS;
}

/* One java.util.Random step from the seed: the whole 48-bit state is the key. */
static jlong encode(uint64_t value) {
    uint64_t state = (slotSeed() ^ UINT64_C(0x5DEECE66D)) & KEY_MASK;
    state = (state * UINT64_C(0x5DEECE66D) + UINT64_C(0xB)) & KEY_MASK;
    return (jlong) (value ^ state);
}

#define NO_KEY_READ(name) \
    JNIEXPORT jlong JNICALL Java_com_dratetro_security_DongleReader_##name(JNIEnv *env, jobject self) { \
        return encode(0); \
    }

NO_KEY_READ(GetMaxNumOfProviders)
NO_KEY_READ(GetVer)
NO_KEY_READ(GetSystemID)
NO_KEY_READ(GetSerialNumber)
NO_KEY_READ(IsValidDongle)
NO_KEY_READ(IsValidDMSService)
NO_KEY_READ(GetModel)
NO_KEY_READ(IsValidMediaComposerDongle)
NO_KEY_READ(IsValidDMSService2)

JNIEXPORT jlong JNICALL Java_com_dratetro_security_DongleReader_GetLibraryVersion(JNIEnv *env, jobject self) {
    return 10; /* 1.0 */
}

JNIEXPORT jlong JNICALL Java_com_dratetro_security_AvDSSecurity_IsValidDSSystem(JNIEnv *env, jobject self) {
    return 0; /* no DS key */
}

JNIEXPORT jlong JNICALL Java_com_dratetro_security_AvDSSecurity_GetLibraryVersion(JNIEnv *env, jobject self) {
    return 20; /* 2.0 */
}
