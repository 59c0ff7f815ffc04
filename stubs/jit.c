/*
 * Plain stand-in for the JIT host (native code inside the JVM, not part of this project).
 * It does the host's part and no more: defines SymantecJITCompilationThread from the bytes
 * embedded in JITcompilationthread.h, supplies its DoCompileMethod, creates the threads,
 * raises and lowers their priority as the JIT's queue grows and shrinks, and runs them.
 */
#include <stdio.h>
#include <stdlib.h>
#include <jni.h>
#include "JITcompilationthread.h"

static JNIEnv *env;

static void Check(void)
{
	if ((*env)->ExceptionCheck(env))
	{
		(*env)->ExceptionDescribe(env);
		exit(1);
	}
}

/* Stand-in for the JIT's compile loop */
static void JNICALL DoCompileMethod(JNIEnv *threadEnv, jobject thread)
{
	jclass threadClass = (*threadEnv)->GetObjectClass(threadEnv, thread);
	jstring name = (*threadEnv)->CallObjectMethod(threadEnv, thread, (*threadEnv)->GetMethodID(threadEnv, threadClass, "getName", "()Ljava/lang/String;"));
	jint priority = (*threadEnv)->CallIntMethod(threadEnv, thread, (*threadEnv)->GetMethodID(threadEnv, threadClass, "getPriority", "()I"));
	const char *chars = (*threadEnv)->GetStringUTFChars(threadEnv, name, NULL);

	printf("%s compiling at priority %d\n", chars, priority);
	(*threadEnv)->ReleaseStringUTFChars(threadEnv, name, chars);
}

int main(int argc, char **argv)
{
	JavaVM *vm;
	JavaVMInitArgs vmArgs = { JNI_VERSION_10, 0, NULL, JNI_FALSE };
	JNINativeMethod natives[] = { { "DoCompileMethod", "()V", (void *) DoCompileMethod } };
	int count = argc > 1 ? atoi(argv[1]) : 2;
	jobject *threads = calloc(count, sizeof(jobject));
	int i;

	if (JNI_CreateJavaVM(&vm, (void **) &env, &vmArgs) != JNI_OK)
		return 1;

	jclass compilationThread = (*env)->DefineClass(env, "SymantecJITCompilationThread", NULL, (const jbyte *) CompilerThreadByteCode, sizeof CompilerThreadByteCode);
	Check();
	(*env)->RegisterNatives(env, compilationThread, natives, 1);
	Check();

	jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
	jobject lock = (*env)->NewObject(env, objectClass, (*env)->GetMethodID(env, objectClass, "<init>", "()V"));
	jmethodID init = (*env)->GetMethodID(env, compilationThread, "<init>", "(Ljava/lang/Object;Z)V");
	for (i = 0; i < count; i++)
	{
		threads[i] = (*env)->NewObject(env, compilationThread, init, lock, JNI_TRUE);
		Check();
	}

	jmethodID increase = (*env)->GetStaticMethodID(env, compilationThread, "IncreaseLazyCompilationPriority", "()V");
	jmethodID decrease = (*env)->GetStaticMethodID(env, compilationThread, "DecreaseLazyCompilationPriority", "()V");
	for (i = 0; i <= count; i++)
	{
		(*env)->CallStaticVoidMethod(env, compilationThread, increase);
		Check();
	}
	for (i = 0; i < 2; i++)
	{
		(*env)->CallStaticVoidMethod(env, compilationThread, decrease);
		Check();
	}

	jmethodID start = (*env)->GetMethodID(env, compilationThread, "start", "()V");
	jmethodID join = (*env)->GetMethodID(env, compilationThread, "join", "()V");
	for (i = 0; i < count; i++)
	{
		(*env)->CallVoidMethod(env, threads[i], start);
		Check();
		(*env)->CallVoidMethod(env, threads[i], join);
		Check();
	}

	(*vm)->DestroyJavaVM(vm);
	return 0;
}
