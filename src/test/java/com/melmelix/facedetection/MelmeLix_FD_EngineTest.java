/*
 * Checks the engine's result codes: 0 on success, 2 for a null argument, 5 when the engine is not
 * started or already released. Each test gets a fresh engine and list, so start must come first.
 */
package com.melmelix.facedetection;

import static com.melmelix.facedetection.MelmeLix_FD_Engine.*;
import static org.junit.Assert.*;

import java.awt.image.DataBufferByte;
import java.util.*;
import javax.imageio.ImageIO;
import org.junit.Test;

public class MelmeLix_FD_EngineTest {

	private final MelmeLix_FD_Engine engine = new MelmeLix_FD_Engine();
	private final List<MelmeLix_FD_Face> faces = new ArrayList<>();

	private int start(byte[] appId) {
		return engine.MelmeLix_FD_InitialFaceEngine(appId, MELMELIX_FD_OPF_0_ONLY, 0, 3, 4).getCode();
	}

	/**
	 * The 340 by 170 size must match faces.jpg, whose bytes are passed as BGR24.
	 */
	private int detect(byte[] pic, List<MelmeLix_FD_Face> list) {
		return engine.MelmeLix_FD_StillImageFaceDetection(pic, 340, 170, CP_PAF_BGR24, list).getCode();
	}

	@Test
	public void startAndDetectionFindOneUprightFaceInEachHalf() throws Exception {
		// The JPEG decoder gives BGR24 bytes.
		byte[] pic = ((DataBufferByte) ImageIO.read(getClass().getResource("/faces.jpg")).getRaster().getDataBuffer()).getData();
		assertEquals(0, start("test".getBytes()));
		assertEquals(0, detect(pic, faces));
		assertEquals(2, faces.size());
		// Exactly one of the two centres lies left of x = 170, half the width, so the faces sit in
		// different halves.
		assertNotEquals(faces.get(0).getRect().centerX() < 170, faces.get(1).getRect().centerX() < 170);
		for (MelmeLix_FD_Face face : faces) assertEquals(MELMELIX_FD_FOC_0, face.getDegree());
	}

	@Test
	public void versionAfterAStart() {
		MelmeLix_FD_Version version = new MelmeLix_FD_Version();
		start("test".getBytes());
		assertEquals(0, engine.MelmeLix_FD_GetVersion(version).getCode());
		assertNotNull(version.toString());
	}

	@Test
	public void releaseGives0ThenNothingIsLeftToRelease() {
		start("test".getBytes());
		assertEquals(0, engine.MelmeLix_FD_UninitialFaceEngine().getCode());
		assertEquals(5, engine.MelmeLix_FD_UninitialFaceEngine().getCode());
	}

	@Test
	public void nullArgumentsGive2AndCallsAfterARefusedStartGive5() {
		assertEquals(2, start(null));
		assertEquals(2, detect(new byte[1], null));
		assertEquals(2, detect(null, faces));
		assertEquals(2, engine.MelmeLix_FD_GetVersion(null).getCode());
		// Null checks come first, so the earlier calls gave 2; start(null) was refused, so this
		// call finds no started engine.
		assertEquals(5, detect(new byte[1], faces));
		assertEquals(5, engine.MelmeLix_FD_GetVersion(new MelmeLix_FD_Version()).getCode());
	}
}
