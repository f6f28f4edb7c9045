/*
 * Checks that clone copies the rectangle and degree rather than sharing them, so later changes to
 * the original leave the copy unchanged.
 */
package com.melmelix.facedetection;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MelmeLix_FD_FaceTest {

	@Test
	public void cloneKeepsRectangleAndDegreeWhenTheFaceChanges() {
		MelmeLix_FD_Face face = new MelmeLix_FD_Face();
		face.getRect().set(1, 2, 3, 4);
		face.mDegree = 2;
		MelmeLix_FD_Face kept = face.clone();
		face.getRect().set(5, 6, 7, 8);
		face.mDegree = 1;
		assertEquals("Rect(1, 2 - 3, 4),2", kept.toString());
	}
}
