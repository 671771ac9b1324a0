/*
 * Helpers for reading and writing text and lists. Byte2Char and Char2Byte map one-byte file codes
 * to Java chars and back, and Ascii2Utf and Utf2Ascii apply them to whole strings.
 * MV_BytesToStrings uses them to split file data into trimmed lines. The rest test file
 * extensions, convert between Vectors and String arrays, sort, and shorten text to a pixel width
 * using MediaViewer_UI.stringWidth.
 */
package MediaViewer;

import java.util.Vector;

public class MediaViewer_FL{                        

	/**
	 * Splits on '\n' and trims each line, which also drops '\r'. Example: "a\r\n\nb" gives "a",
	 * "", "b". A final line without '\n' is still added. Null data returns null; empty data
	 * returns an empty array.
	 */
	public static String[] MV_BytesToStrings (byte[] data)
	{

		char[] chars = null;
		String result = null;
		String[] lines = null;
		Vector vector = null;
		if (data != null){
		
		result = new String(data);
		data = null;
		result = Ascii2Utf(result);
		chars = result.toCharArray();
		result = "";
		vector = new Vector();
		
		for (int i=0;i<chars.length;i++){
			if (chars[i] != '\n'){
				result = ""+result+chars[i];
			}
			if (chars[i] == '\n' || i == chars.length-1){
				result = result.trim();
				vector.addElement(result);
				result = "";
			}
		}
		result = null;
		chars = null;
		lines = MV_VectorToStrings(vector);
		vector = null;
		return lines;
		}else return null;
	}
	
	public static char Byte2Char(int iByte){
		// Undoes sign extension: byte -56 becomes 200.
		if (iByte<0) iByte += 256;
		char chByte = (char)iByte;

		if (chByte == '\n'){
			return chByte;
		}else if (chByte == '\r'){
			return chByte;
		}else if (chByte == '\t'){
			return chByte;
		}else if (chByte < ' '){
			return ' ';
		}else if (chByte < 128){
			return chByte;
		}else if (iByte == 168){ // Ё
			return 1025;
		}else if (iByte == 184){ // ё
			return 1105;
		}else if (iByte == 179){ // і
			return 1110;
		}else if (iByte == 178){ // І
			return 1030;
		}else if (iByte == 191){ // ї
			return 1111;
		}else if (iByte == 175){ // Ї
			return 1031;
		}else if (iByte == 186){ // є
			return 1108;
		}else if (iByte == 170){ // Є
			return 1028;
		}else if (iByte >= 192 && iByte <= 255){
			// 192..255 shift up by 848, so 200 gives 1048; Char2Byte subtracts 848 to reverse it.
			return (char)(iByte + 848);
		}else{
			return ' ';
		}
	}
	/**
	 * Inverse of Byte2Char; any char with no one-byte code becomes a space.
	 */
	public static int Char2Byte(char chChar){
		if (chChar == '\n'){
			return chChar;
		}else if (chChar == '\r'){
			return chChar;
		}else if (chChar == '\t'){
			return chChar;
		}else if (chChar < ' '){
			return ' ';
		}else if (chChar < 128){
			return chChar;
		}else if (chChar == 1025){ // Ё
			return 168;
		}else if (chChar == 1105){ // ё
			return 184;
		}else if (chChar == 1110){ // і
			return 179;
		}else if (chChar == 1030){ // І
			return 178;
		}else if (chChar == 1111){ // ї
			return 191;
		}else if (chChar == 1031){ // Ї
			return 175;
		}else if (chChar == 1108){ // є
			return 186;
		}else if (chChar == 1028){ // Є
			return 170;
		}else if (chChar >= 1040 && chChar <= 1103){
			return chChar - 848;
		}else{
			return ' ';
		}
	}
	/**
	 * Each byte of the string's default encoding is mapped by Byte2Char. Any exception returns ""
	 * instead of a partial result.
	 */
	public static String Ascii2Utf(String strImport){
		String strReturn = "";
		byte[] bytImport = null;

		try{
			bytImport = strImport.getBytes();
			for (int i=0;i<bytImport.length;i++){
				strReturn = strReturn+String.valueOf(Byte2Char(bytImport[i]));
			}
			strImport = null;
			bytImport = null;
		}catch(Exception e){strReturn = "";}

		return strReturn;
	}

	/**
	 * Each char becomes the char whose value is its Char2Byte code; an exception yields "".
	 */
	public static String Utf2Ascii(String strImport){
		String strReturn = "";
		char[] chrImport = null;

		try{
			chrImport = strImport.toCharArray();
			for (int i=0;i<chrImport.length;i++){
				strReturn += (char)Char2Byte(chrImport[i]);
			}
			strImport = null;
			chrImport = null;
		}catch(Exception e){strReturn = "";}

		return strReturn;
	}

	/**
	 * Compares the extension ignoring case; Name must not be null.
	 */
	public static boolean MV_IsMusic (String Name){
		if (Name.toUpperCase().endsWith(".MP3") ||
			Name.toUpperCase().endsWith(".AMR") ||
			Name.toUpperCase().endsWith(".MID") ||
			Name.toUpperCase().endsWith(".MIDI") ||
			Name.toUpperCase().endsWith(".IMY") ||
			Name.toUpperCase().endsWith(".WAV") ||
			Name.toUpperCase().endsWith(".M4A") ||
			Name.toUpperCase().endsWith(".MP4") ){
			return true;
		}else{
			return false;
		}
	}
	public static boolean MV_IsPicture (String Name){
		if (Name.toUpperCase().endsWith(".GIF") ||
			Name.toUpperCase().endsWith(".JPEG") ||
			Name.toUpperCase().endsWith(".JPG") ||
			Name.toUpperCase().endsWith(".PNG")){
			return true;
		}else{
			return false;
		}
	}
	public static Vector MV_StringsToVector (String [] strImport){
		Vector vReturn = new Vector();
		for (int i=0;i<strImport.length;i++){
			vReturn.addElement(strImport[i]);
		}
		strImport = null;
		return vReturn;
	}
	public static String [] MV_VectorToStrings (Vector vImport){
		String [] strReturn = new String[vImport.size()];
		for (int i=0;i<vImport.size();i++){
			strReturn[i] = (String)vImport.elementAt(i);
		}
		vImport = null;
		return strReturn;
	}
	public static String MV_VectorToString (Vector vImport){
		String strReturn = "";
		for (int i=0;i<vImport.size();i++){
			strReturn = strReturn + vImport.elementAt(i) +'\n';
		}
		vImport = null;
		return strReturn;
	}
	public static Vector MV_VectorToVector (Vector vImport){
		Vector vReturn = new Vector();
		for (int i=0;i<vImport.size();i++){
			vReturn.addElement(vImport.elementAt(i));
		}
		vImport = null;
		return vReturn;
	}
	/**
	 * Swaps two elements in place, valid for any index order since each remove/insert pair keeps
	 * the size. Example: [x,y,z] swapping 0 and 2 gives [z,y,x].
	 */
	public static Vector ReplaceObjects_Vector(Vector vImport,int iFirst, int iSecond){
		Object a = vImport.elementAt(iFirst);
		Object b = vImport.elementAt(iSecond);
		vImport.removeElementAt(iFirst);
		vImport.insertElementAt(b,iFirst);
		vImport.removeElementAt(iSecond);
		vImport.insertElementAt(a,iSecond);
		a = null;
		b = null;
		return vImport;
	}
	/**
	 * Bubble sort that stops after a pass with no swap. The add/subtract swap stays correct even
	 * if the sum wraps: 5,3 becomes 8,5 then 3,5.
	 */
	public static int [] SortIntArray (int[] vImport){
		int iPass, i;
		boolean bExit = true;

		for (iPass=0;iPass<vImport.length;iPass++){
			bExit = true;
			for (i=0;i<vImport.length;i++){
				if (i<vImport.length-1){
					if (vImport[i]>vImport[i+1]){
						bExit = false;
						vImport[i] += vImport[i+1];
						vImport[i+1] = vImport[i] - vImport[i+1];
						vImport[i] -= vImport[i+1];
					}
				}
			}
			if (bExit) break;
		}
		return vImport;
	}

	
	/**
	 * Quicksort partitioning around the middle element by compareTo, then recursing on the two
	 * sides; a must have no null entries.
	 */
	public static void sortList(String[] a, int first, int last) {
		int lo = first;
		int hi = last;
		String mid = "";


		mid = a[(first+last)/2];


		do {
			while(a[lo].compareTo(mid)<0) lo++;
			while(a[hi].compareTo(mid)>0) hi--;
			if (lo <= hi) {
				String T = a[lo];
				a[lo] = a[hi];
				a[hi] = T;
				lo++;
				hi--;
			}
		} while(lo<hi);
		if (hi > first) sortList(a, first, hi);
		if (lo < last) sortList(a, lo, last);
	}
	
	/**
	 * Returns a new sorted Vector; an empty input skips the sort.
	 */
	public static Vector sortList(Vector unsortedV){
		String [] a = MediaViewer_FL.MV_VectorToStrings(unsortedV);
		
		if (a.length > 0) sortList(a,0,a.length-1);
		
		Vector vReturn = MediaViewer_FL.MV_StringsToVector(a);
		a = null;
		
		return vReturn;
	}

	/**
	 * Text that fits is returned unchanged. Otherwise a prefix grows one char at a time while the
	 * prefix plus "..." fits, and "..." is appended.
	 */
	public static String fitString(String strImport, int iWidth){
		if (MediaViewer_UI.stringWidth(strImport) <= iWidth) return strImport;
		String strReturn = "";
		int i=0;
		while(MediaViewer_UI.stringWidth(strReturn + "...") <= iWidth && i<strImport.length()){
			String chr = strImport.substring(i,i+1);
			strReturn += chr;
			i++;
		}
		strImport = null;
		return strReturn + "...";
	}
}
