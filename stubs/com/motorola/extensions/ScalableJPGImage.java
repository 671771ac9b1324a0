// Stand-in for Motorola's scalable JPEG extension: as ScalableImage (lcdui decodes any format).
package com.motorola.extensions;

import java.io.IOException;

public class ScalableJPGImage extends ScalableImage {
	ScalableJPGImage(byte[] data, int offset, int length, int width, int height) throws IOException {
		super(data, offset, length, width, height);
	}

	public static ScalableJPGImage createImage(byte[] data, int offset, int length, int width, int height)
			throws IOException {
		return new ScalableJPGImage(data, offset, length, width, height);
	}
}
