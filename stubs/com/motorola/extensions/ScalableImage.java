// Stand-in for Motorola's scalable image extension: decodes with lcdui Image, scales to the
// asked size (0 keeps the original) and keeps the original size.
package com.motorola.extensions;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ScalableImage {
	private final Image image;
	private final int iOrigWidth, iOrigHeight;

	ScalableImage(byte[] data, int offset, int length, int width, int height) throws IOException {
		Image orig;
		try {
			orig = Image.createImage(data, offset, length);
		} catch (IllegalArgumentException e) {
			throw new IOException("not an image: " + e.getMessage());
		}
		iOrigWidth = orig.getWidth();
		iOrigHeight = orig.getHeight();
		if (width <= 0 || height <= 0) {	// a copy: the decoder's own image draws nothing the first time
			width = iOrigWidth;
			height = iOrigHeight;
		}
		int[] src = new int[iOrigWidth * iOrigHeight];
		orig.getRGB(src, 0, iOrigWidth, 0, 0, iOrigWidth, iOrigHeight);
		int[] dst = new int[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				dst[y * width + x] = src[(y * iOrigHeight / height) * iOrigWidth + x * iOrigWidth / width];
		image = Image.createRGBImage(dst, width, height, true);
	}

	public static ScalableImage createImage(byte[] data, int offset, int length, int width, int height,
			int iFlags) throws IOException {
		return new ScalableImage(data, offset, length, width, height);
	}

	public Image getImage() {
		return image;
	}

	public int getOrigWidth() {
		return iOrigWidth;
	}

	public int getOrigHeight() {
		return iOrigHeight;
	}
}
