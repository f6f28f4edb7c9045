/*
 * Holds the integer result code engine calls return, 0 meaning success.
 */
package com.melmelix.facedetection;

public class MelmeLix_FD_Error {

	int mCode = 0;

	public int getCode() { return mCode;}
}
