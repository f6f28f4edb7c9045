/*
 * Loads the image named by the first argument, redraws it as 3-byte BGR so its raster bytes fit
 * CP_PAF_BGR24, starts the engine, then prints its version and every face that detection appends
 * to the list.
 */
import com.melmelix.facedetection.*;
import java.awt.image.*;
import java.util.*;
import javax.imageio.ImageIO;

/** Prints the faces in the image file given. */
public class DetectFaces {

	public static void main(String[] args) throws Exception {
		BufferedImage image = ImageIO.read(new java.io.File(args[0]));
		BufferedImage bgr = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
		// Drawing converts any source pixel format into the BGR layout the detector is told to
		// expect.
		bgr.getGraphics().drawImage(image, 0, 0, null);
		byte[] pic = ((DataBufferByte) bgr.getRaster().getDataBuffer()).getData();

		MelmeLix_FD_Engine engine = new MelmeLix_FD_Engine();
		engine.MelmeLix_FD_InitialFaceEngine("DetectFaces".getBytes(), MelmeLix_FD_Engine.MELMELIX_FD_OPF_0_HIGHER_EXT, 0, 3, 16);
		MelmeLix_FD_Version version = new MelmeLix_FD_Version();
		engine.MelmeLix_FD_GetVersion(version);
		System.out.println(version);
		List<MelmeLix_FD_Face> faces = new ArrayList<>();
		engine.MelmeLix_FD_StillImageFaceDetection(pic, bgr.getWidth(), bgr.getHeight(), MelmeLix_FD_Engine.CP_PAF_BGR24, faces);
		faces.forEach(System.out::println);
	}
}
