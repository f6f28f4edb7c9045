package com.melmelix.facedetection;

public class MelmeLix_FD_Version {

	String mVersion = null;

	@Override
	public String toString() {
		
		// This is null until MelmeLix_FD_GetVersion succeeds with this object.
		return mVersion;
	}
}
