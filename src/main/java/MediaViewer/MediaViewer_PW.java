package MediaViewer;

import javax.microedition.lcdui.Image;

/**
 * Thumbnails. A thumbnail is kept in the cache folder as
 * sChachePath + getPWImageName() + sChachePost:
 * width, height, original width, original height (4 bytes each), the ARGB pixels,
 * then 16 bytes in which MediaViewer_PV keeps the image's cursor, scale and rotation.
 */
public class MediaViewer_PW {
	private String sPath;
	private String sName;
	private boolean bUseCache;
	private int[] iarrParams = { 0, 0 };

	public MediaViewer_PW(String path, String name, boolean useCache) {
		sPath = path;
		sName = name;
		bUseCache = useCache;
	}

	// the cache name: the file name and a hash of its full path
	public String getPWImageName() {
		return sName + "_" + Integer.toHexString(sPath.hashCode());
	}

	// {original width, original height} of the last thumbnail made or read
	public int[] getParams() {
		return iarrParams;
	}

	private static int readInt(byte[] barrData, int iOffset) {
		return ((barrData[iOffset] & 0xFF) << 24) | ((barrData[iOffset + 1] & 0xFF) << 16)
				| ((barrData[iOffset + 2] & 0xFF) << 8) | (barrData[iOffset + 3] & 0xFF);
	}

	private static void writeInt(byte[] barrData, int iOffset, int iValue) {
		barrData[iOffset] = (byte) (iValue >> 24);
		barrData[iOffset + 1] = (byte) (iValue >> 16);
		barrData[iOffset + 2] = (byte) (iValue >> 8);
		barrData[iOffset + 3] = (byte) iValue;
	}

	// the image fitted into width x height, from the cache when it is there
	public Image getPreviewImage(int width, int height) {
		MediaViewer_FS fsCache = new MediaViewer_FS(MediaViewer_ST.sChachePath + getPWImageName() + MediaViewer_ST.sChachePost);
		if (bUseCache && fsCache.exists()) {
			byte[] barrData = fsCache.read();
			if (barrData != null && barrData.length >= 32) {
				int iW = readInt(barrData, 0), iH = readInt(barrData, 4);
				if (barrData.length == 32 + iW * iH * 4) {
					iarrParams = new int[] { readInt(barrData, 8), readInt(barrData, 12) };
					int[] iarrRGB = new int[iW * iH];
					for (int i = 0; i < iarrRGB.length; i++)
						iarrRGB[i] = readInt(barrData, 16 + i * 4);
					return Image.createRGBImage(iarrRGB, iW, iH, true);
				}
			}
		}

		MediaViewer_LI liImage = new MediaViewer_LI(sPath, 0, 0);
		if (liImage.readImage() == null)
			return null;
		iarrParams = new int[] { liImage.getWidth(), liImage.getHeight() };
		int[] iarrFit = MediaViewer_LI.calculateFitScreen(iarrParams[0], iarrParams[1], width, height);
		int iW = iarrFit == null ? iarrParams[0] : Math.max(1, iarrFit[0]);
		int iH = iarrFit == null ? iarrParams[1] : Math.max(1, iarrFit[1]);
		Image imgPreview = liImage.getImage(iW, iH);
		if (imgPreview == null || !bUseCache)
			return imgPreview;

		int[] iarrRGB = new int[iW * iH];
		imgPreview.getRGB(iarrRGB, 0, iW, 0, 0, iW, iH);
		byte[] barrData = new byte[32 + iarrRGB.length * 4];
		writeInt(barrData, 0, iW);
		writeInt(barrData, 4, iH);
		writeInt(barrData, 8, iarrParams[0]);
		writeInt(barrData, 12, iarrParams[1]);
		for (int i = 0; i < iarrRGB.length; i++)
			writeInt(barrData, 16 + i * 4, iarrRGB[i]);
		fsCache.write(barrData);
		return imgPreview;
	}
}
