/*
 * Wraps a native face-detection library behind an opaque handle. The static block loads both
 * native libraries when the class is first initialised. Initialisation stores the handle and, on
 * success, preallocates a pool of maxFaces face objects. Detection passes that pool to native code
 * and appends the first n entries to the caller's list, and uninitialisation releases the handle.
 * Every public method returns the same shared error object and overwrites its code, so read the
 * result before the next call.
 */
package com.melmelix.facedetection;

import java.util.List;

public class MelmeLix_FD_Engine {

	private final String TAG = this.getClass().toString();
	private long handle = 0;
	private MelmeLix_FD_Error error = new MelmeLix_FD_Error();
	private MelmeLix_FD_Face[] mFaces;

	public static final int MELMELIX_FD_OPF_0_ONLY = 1; 
	public static final int MELMELIX_FD_OPF_90_ONLY = 2;
	public static final int MELMELIX_FD_OPF_270_ONLY = 3;
	public static final int MELMELIX_FD_OPF_180_ONLY = 4;
	public static final int MELMELIX_FD_OPF_0_HIGHER_EXT = 5;
	
	public static final int MELMELIX_FD_FOC_0 = 1;
	public static final int MELMELIX_FD_FOC_90 = 2;
	public static final int MELMELIX_FD_FOC_270 = 3;
	public static final int MELMELIX_FD_FOC_180 = 4;
	public static final int MELMELIX_FD_FOC_30 = 5;
	public static final int MELMELIX_FD_FOC_60 = 6;
	public static final int MELMELIX_FD_FOC_120 = 7;
	public static final int MELMELIX_FD_FOC_150 = 8;
	public static final int MELMELIX_FD_FOC_210 = 9;
	public static final int MELMELIX_FD_FOC_240 = 10;
	public static final int MELMELIX_FD_FOC_300 = 11;
	public static final int MELMELIX_FD_FOC_330 = 12;
	
	public static final int CP_PAF_BGR24 = 513;
	public static final int CP_PAF_NV21 = 2050;
	
	private native long FD_Init(byte[] appId, int orientPriority, int orients, int threshold, int maxFaces, MelmeLix_FD_Error error); 
    private native String FD_Version(long handle);
	private native int FD_Process(long handle, byte[] pic, int width, int height, int format, MelmeLix_FD_Error error, MelmeLix_FD_Face[] faces);
    private native int FD_UnInit(long handle);


    public MelmeLix_FD_Error MelmeLix_FD_InitialFaceEngine(byte[] appId, int orientPriority, int orients, int threshold, int maxFaces)
    {

    	this.handle = FD_Init(appId, orientPriority, orients, threshold, maxFaces, error);
    	if (error.getCode() == 0) {
    		// Allocated only when init reports code 0, so its length is exactly maxFaces and it
    		// bounds how many faces one call can return.
    		this.mFaces = new MelmeLix_FD_Face[maxFaces];
    		for (int i = 0; i < mFaces.length; i++) {
    			mFaces[i] = new MelmeLix_FD_Face();
    		}
        }
    	
    	return error;
    }
    
    public MelmeLix_FD_Error MelmeLix_FD_UninitialFaceEngine()
    {
    	if (this.handle != 0) {
    		error.mCode =  FD_UnInit(handle);
    		// Clearing the handle makes later detection, version or uninit calls report code 5
    		// instead of reusing a released handle.
    		handle = 0;
		}
    	else {
    		// engine not initialised
    		error.mCode = 5;
		}
    	
        return error;
    }
    
    
    public MelmeLix_FD_Error MelmeLix_FD_StillImageFaceDetection(byte[] pic, int width, int height, int format, List<MelmeLix_FD_Face> faces)
    {
    	if (faces == null || pic==null) {
    		// invalid parameter
			error.mCode = 2;
		}
    	else {
    		if (this.handle != 0) {
    			// The same pooled array goes to native code on every call; n is taken as the count
    			// of filled entries at its front.
    			int n = FD_Process(this.handle,pic, width, height, format, error, mFaces);
    			for (int i = 0; i < n; i++) {
    				// The pooled objects themselves are added, not copies; use clone() to keep a
    				// face independent of later detections.
    				faces.add(mFaces[i]);
    			}
    		}
    		else {
				error.mCode = 5;
			}
    		
    	}
    	
        return error;
    }

    public MelmeLix_FD_Error MelmeLix_FD_GetVersion(MelmeLix_FD_Version version)
    {
    	if (version == null) {
    		error.mCode = 2; 
		}
    	else {
    		if (this.handle != 0) {
    			error.mCode = 0;
    	    	version.mVersion = FD_Version(handle);
			}
    		else {
    			error.mCode = 5; 
			}
    	}
    	
        return error;
    }

	static {
		// Runs once at class initialisation, before any native method here can be called.
		System.loadLibrary("mpbase");
		System.loadLibrary("MelmeLix_FDEngine");
	}
}
