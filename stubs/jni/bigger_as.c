/*
 * Stand-in for the native library "bigger_as" (libbigger_as.so) that
 * com.ralbenex.accountservices.JniLib loads. JniLib is a Kotlin object, so its external
 * functions are instance methods: each gets (JNIEnv*, jobject thiz, ...), and vararg
 * parameters arrive as one jobjectArray.
 *
 * It always answers as a non-member: m(context, onSuccess, onFailure) runs its first callback
 * (the not-member path) when that is non-null, and never the second. It decodes nothing and
 * makes no key: desDecrypt gives no text (NULL) and getMsg an empty string. agreeToPrivacy,
 * openNative, clear and b do nothing.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_ralbenex_accountservices_JniLib_agreeToPrivacy(JNIEnv *env, jobject thiz, jobjectArray cs) {
}

JNIEXPORT jstring JNICALL
Java_com_ralbenex_accountservices_JniLib_desDecrypt(JNIEnv *env, jobject thiz, jobject context, jobjectArray cs) {
    return NULL;
}

JNIEXPORT void JNICALL
Java_com_ralbenex_accountservices_JniLib_openNative(JNIEnv *env, jobject thiz, jobjectArray cs) {
}

JNIEXPORT jstring JNICALL
Java_com_ralbenex_accountservices_JniLib_getMsg(JNIEnv *env, jobject thiz, jint code) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL
Java_com_ralbenex_accountservices_JniLib_clear(JNIEnv *env, jobject thiz, jobjectArray cs) {
}

JNIEXPORT void JNICALL
Java_com_ralbenex_accountservices_JniLib_b(JNIEnv *env, jobject thiz, jobjectArray s) {
}

JNIEXPORT void JNICALL
Java_com_ralbenex_accountservices_JniLib_m(JNIEnv *env, jobject thiz, jobject context,
                                           jobject onSuccess, jobject onFailure) {
    if (onSuccess == NULL) {
        return;
    }
    jclass function0 = (*env)->FindClass(env, "kotlin/jvm/functions/Function0");
    if (function0 == NULL) {
        return; /* NoClassDefFoundError is pending for the caller */
    }
    jmethodID invoke = (*env)->GetMethodID(env, function0, "invoke", "()Ljava/lang/Object;");
    if (invoke == NULL) {
        return;
    }
    (*env)->CallObjectMethod(env, onSuccess, invoke);
    /* An exception thrown by the callback stays pending and reaches the Kotlin caller. */
}
