// Stand-in for the engine's library libMelmeLix_FDEngine: detection by OpenCV's Haar cascade.
#include <jni.h>
#include <opencv2/imgproc.hpp>
#include <opencv2/objdetect.hpp>

#define ENGINE(type, name) extern "C" JNIEXPORT type JNICALL Java_com_melmelix_facedetection_MelmeLix_1FD_1Engine_FD_1##name

struct Engine { cv::CascadeClassifier cascade; int orientPriority, threshold; };

static void setCode(JNIEnv *env, jobject error, int code) {
	env->SetIntField(error, env->GetFieldID(env->GetObjectClass(error), "mCode", "I"), code);
}

// appId is taken as the caller's name; orients is left unused.
ENGINE(jlong, Init)(JNIEnv *env, jobject, jbyteArray appId, jint orientPriority, jint, jint threshold, jint maxFaces, jobject error) {
	Engine *engine = new Engine{{}, orientPriority, threshold};
	int code = !appId || orientPriority < 1 || orientPriority > 5 || threshold < 1 || maxFaces < 1 ? 2
		: engine->cascade.load("/usr/share/opencv4/haarcascades/haarcascade_frontalface_alt.xml") ? 0 : 1;
	setCode(env, error, code);
	if (code) delete engine;
	return code ? 0 : reinterpret_cast<jlong>(engine);
}

ENGINE(jstring, Version)(JNIEnv *env, jobject, jlong) {
	return env->NewStringUTF("MelmeLix_FDEngine stand-in on OpenCV " CV_VERSION);
}

ENGINE(jint, Process)(JNIEnv *env, jobject, jlong handle, jbyteArray pic, jint width, jint height, jint format, jobject error, jobjectArray faces) {
	Engine *engine = reinterpret_cast<Engine *>(handle);
	if (width < 1 || height < 1 || (format != 2050 && format != 513) || env->GetArrayLength(pic) < (long) width * height * (format == 2050 ? 3 : 6) / 2) {
		setCode(env, error, 2);
		return 0;
	}
	jbyte *bytes = env->GetByteArrayElements(pic, nullptr);
	cv::Mat grey; // NV21's Y plane, or BGR24 turned grey
	if (format == 2050) cv::Mat(height, width, CV_8UC1, bytes).copyTo(grey);
	else cv::cvtColor(cv::Mat(height, width, CV_8UC3, bytes), grey, cv::COLOR_BGR2GRAY);
	env->ReleaseByteArrayElements(pic, bytes, JNI_ABORT);

	jclass faceClass = env->FindClass("com/melmelix/facedetection/MelmeLix_FD_Face");
	jfieldID rect = env->GetFieldID(faceClass, "mRect", "Landroid/graphics/Rect;"), degreeField = env->GetFieldID(faceClass, "mDegree", "I");
	jmethodID set = env->GetMethodID(env->FindClass("android/graphics/Rect"), "set", "(IIII)V");
	// OPF_*_ONLY scans the FOC of its own code, OPF_0_HIGHER_EXT FOC 0, 90, 270, 180 (1 to 4).
	int priority = engine->orientPriority, last = priority == 5 ? 4 : priority;
	jsize count = 0, capacity = env->GetArrayLength(faces);
	for (int degree = priority == 5 ? 1 : priority; degree <= last; degree++) {
		// turned clockwise till such a face stands upright
		int turns = degree == 2 ? 1 : degree == 4 ? 2 : degree == 3 ? 3 : 0;
		cv::Mat turned = grey;
		if (turns) cv::rotate(grey, turned, cv::RotateFlags(turns - 1)); // 0 clockwise, 1 180, 2 anticlockwise
		std::vector<cv::Rect> found;
		engine->cascade.detectMultiScale(turned, found, 1.1, engine->threshold);
		for (size_t i = 0; i < found.size() && count < capacity; i++) {
			cv::Rect b = found[i]; // turned back: before turn t, the image is height or width high
			for (int t = turns - 1; t >= 0; t--) b = cv::Rect(b.y, (t % 2 ? width : height) - b.x - b.width, b.height, b.width);
			jobject face = env->GetObjectArrayElement(faces, count++);
			env->CallVoidMethod(env->GetObjectField(face, rect), set, b.x, b.y, b.x + b.width, b.y + b.height);
			env->SetIntField(face, degreeField, degree);
		}
	}
	setCode(env, error, 0);
	return count;
}

ENGINE(jint, UnInit)(JNIEnv *, jobject, jlong handle) {
	delete reinterpret_cast<Engine *>(handle);
	return 0;
}
