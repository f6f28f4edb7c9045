/*
 * Holds one detected face as a rectangle plus a degree value; the fields are package-private so
 * engine code in this package can fill them. Copying builds a new Rect, so a copy stays
 * independent of the pooled source.
 */
package com.melmelix.facedetection;

import android.graphics.Rect;

public class MelmeLix_FD_Face {
	Rect mRect;
	int mDegree;


	public Rect getRect() { return mRect;}
	public int getDegree() { return mDegree;}

    
    public MelmeLix_FD_Face() {
    	mRect = new Rect();
    	mDegree = 0;
    }
    
    public MelmeLix_FD_Face(MelmeLix_FD_Face face) {
    	this.mRect = new Rect(face.getRect());
    	this.mDegree = face.getDegree();
    }
    
    @Override
    public String toString() {
    	return mRect.toString() + "," + mDegree;
    }
    
    @Override
    public MelmeLix_FD_Face clone() {
        return new MelmeLix_FD_Face(this);
    }
}
