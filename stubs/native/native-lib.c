/*
 * Stand-in for the app's native-lib (KaluesProvider's JNI functions), built for this host by the run.
 * It holds no value of its own: each function answers the system property "kalues.<function name>"
 * that the run sets for this machine (pointing the app at the local stand-ins), else the fallback
 * value it is given, else an empty string.
 */
#include <jni.h>

static jstring kalue(JNIEnv *env, const char *name, jstring fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name));
    if (value != NULL) return value;
    return fallback != NULL ? fallback : (*env)->NewStringUTF(env, "");
}

#define KALUE(name) \
    JNIEXPORT jstring JNICALL Java_net_wellavik_empresas_cpp_KaluesProvider_##name( \
            JNIEnv *env, jobject self) { return kalue(env, "kalues." #name, NULL); }
#define KALUE_OR(name) \
    JNIEXPORT jstring JNICALL Java_net_wellavik_empresas_cpp_KaluesProvider_##name( \
            JNIEnv *env, jobject self, jstring fallback) { return kalue(env, "kalues." #name, fallback); }

KALUE(apiAuthUser)
KALUE(apiAuthPassword)
KALUE(pusherEndPoint)
KALUE(pusherChannelSignedPrefix)
KALUE_OR(firebaseProjectApiKey)
KALUE_OR(firebaseProjectAppId)
KALUE_OR(pusherPrdKey)
KALUE_OR(pusherPreKey)
