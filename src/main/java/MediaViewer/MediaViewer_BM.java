/*
 * Keeps bookmarks as a static array of path/name pairs and stores them in the file at
 * sBookmarksPath, one "path|name" line each. InitBookmarks loads the array, AppendBookmark and
 * RemoveBookmark swap it for a resized copy, and SaveBookmarks writes it back or deletes the file
 * when it is empty.
 */
package MediaViewer;

public class MediaViewer_BM{

	public String BKMPath;
	public String BKMName;
	/**
	 * Null until loaded or after ClearBookmarks; GetSize reports 0 then.
	 */
	public static MediaViewer_BM [] Bookmarks;

	public MediaViewer_BM(String Path, String Name){
		this.BKMPath = Path;
		this.BKMName = Name;
	}
	/**
	 * Each line splits at its first '|': path before, name after. A line with no '|' makes indexOf
	 * return -1, and substring throws. An unreadable file (null result) leaves Bookmarks
	 * unchanged.
	 */
	public static final void InitBookmarks(){
		MediaViewer_FS fs;
		String [] result;

		fs = new MediaViewer_FS(MediaViewer_ST.sBookmarksPath);
		result = MediaViewer_FL.MV_BytesToStrings(fs.read());
		fs = null;

		if (result == null) return;
		Bookmarks = new MediaViewer_BM[result.length];

		for (int i=0;i<result.length;i++){
			Bookmarks[i] = new MediaViewer_BM(result[i].substring(0,result[i].indexOf('|')),
							result[i].substring(result[i].indexOf('|')+1));
		}
		result = null;
	}
	/**
	 * Writes path|name per line, the layout InitBookmarks parses. With no bookmarks the file is
	 * deleted instead.
	 */
	public static final void SaveBookmarks(){
		if (Bookmarks != null && Bookmarks.length >0){
			String a = "";
			MediaViewer_FS fs;

			for (int i=0;i<Bookmarks.length;i++){
				a = a + MediaViewer_BM.GetNameOrPath(i,false) + '|' + 
						MediaViewer_BM.GetNameOrPath(i,true)+ '\n';
			}
			fs = new MediaViewer_FS(MediaViewer_ST.sBookmarksPath);
			fs.write(MediaViewer_FL.Utf2Ascii(a).getBytes());
			fs = null;
			a = null;
		}
		else new MediaViewer_FS(MediaViewer_ST.sBookmarksPath).delete();
	}
	/**
	 * Copies into an array one longer with the new entry last; with none yet it creates a
	 * one-element array.
	 */
	public static final void AppendBookmark(MediaViewer_BM newBookmark){
		MediaViewer_BM[] arr;

		if (Bookmarks != null && Bookmarks.length >0){
			arr = new MediaViewer_BM[Bookmarks.length +1];

			for (int i=0;i<Bookmarks.length;i++){
				arr[i] = Bookmarks[i];
			}
			arr[Bookmarks.length] = newBookmark;

			Bookmarks = arr;
			arr = null;
		}else{
			Bookmarks = new MediaViewer_BM[1];
			Bookmarks[0] = newBookmark;
		}
	}
	/**
	 * Copies every entry except iPosition, shifting later ones down one. Example: three entries,
	 * remove 1, giving arr[0]=old 0 and arr[1]=old 2. Returns true only for a valid index.
	 */
	public static final boolean RemoveBookmark(int iPosition){
		boolean bFlag=false;
		MediaViewer_BM[] arr;
		int iIndex=0,iStep=0;

		if (Bookmarks != null && Bookmarks.length >iPosition && iPosition >-1){
			iIndex = Bookmarks.length -1;
			arr = new MediaViewer_BM[iIndex];

			while(iStep < Bookmarks.length){
				if (iStep != iPosition){
					if (bFlag) arr[iStep-1] = Bookmarks[iStep];
					else arr[iStep] = Bookmarks[iStep];
				}else bFlag = true;
				iStep++;
			}
			Bookmarks = arr;
			bFlag = true;
			arr = null;
		}
		return bFlag;
	}
	public static final String GetNameOrPath(int iPosition,boolean bGetName){
		if (Bookmarks != null && Bookmarks.length >iPosition && iPosition >-1){
			if (bGetName)
				return Bookmarks[iPosition].BKMName;
			else
				return Bookmarks[iPosition].BKMPath;
		}else return null;
	}
	public static final boolean RenameBookmark(int iPosition, String NewName){
		if (Bookmarks != null && Bookmarks.length >iPosition && iPosition >-1){
			Bookmarks[iPosition].BKMName = NewName;
			return true;
		}else return false;
	}
	public static final int GetSize(){
		if (Bookmarks != null) return Bookmarks.length;
		else return 0;
	}
	/**
	 * Returns the index of the first exact path match, or -1.
	 */
	public static final int GetPositionByPath(String ID){
		if (Bookmarks != null && Bookmarks.length >0){
			for (int i=0;i<Bookmarks.length;i++){
				if (Bookmarks[i].BKMPath.equals(ID))
					return i;
			}
			return -1;
		}else return -1;
	}
	public static final void ClearBookmarks(){
		MediaViewer_FS fs = new MediaViewer_FS(MediaViewer_ST.sBookmarksPath);
		fs.delete();
		Bookmarks = null;
	}
}
