/* Stand-in for the vendor's native key library adlatte.sdk.0.6 (JNI for
   kr.co.ixmenex.inappsdk.encryption.AESUtil): its binary is not to be had. */
#include <jni.h>

static const char *keys[] = { "standin-key-one1", "standin-key-two2", "standin-key-thr3", "standin-key-fou4" };

JNIEXPORT jstring JNICALL Java_kr_co_ixmenex_inappsdk_encryption_AESUtil_getEncKey(JNIEnv *env, jclass cls, jint type)
{
	return (type < 1 || type > 4) ? NULL : (*env)->NewStringUTF(env, keys[type - 1]);
}

JNIEXPORT jboolean JNICALL Java_kr_co_ixmenex_inappsdk_encryption_AESUtil_getInsertKeyResult(JNIEnv *env, jclass cls, jint type)
{
	return JNI_FALSE;
}
