/*
 * Builds and saves playlist files in the folder given by path. Playlists are files ending in the
 * playlist suffix: MV_PL_ListPL collects their names, MV_PL_ListMusic merges their song lines, and
 * MV_PL_CreateAllSongsList writes that merge to an AllSongs playlist, so they must run in that
 * order. Each save also stores the list in the player's preload cache. When setting 12 is on, the
 * AllSongs list is rebuilt after every save.
 */
package MediaViewer;

import java.util.Vector;

public class MediaViewer_PL {
	public Vector MV_PL_PlayList;
	public Vector MV_PL_MusicList;
	public Vector MV_PL_APLWM; //All Play Lists With Music
	public String MV_PL_Path;
	
	public MediaViewer_PL(String path){
		MV_PL_Path = path;
	}
	public void DestroyPL(){
		if(MV_PL_PlayList != null)
			MV_PL_PlayList.removeAllElements();
		MV_PL_PlayList = null;
		if(MV_PL_MusicList != null)
			MV_PL_MusicList.removeAllElements();
		MV_PL_MusicList = null;
		if(MV_PL_APLWM != null)
			MV_PL_APLWM.removeAllElements();
		MV_PL_APLWM = null;
		MV_PL_Path = null;
	}
	/**
	 * With allSongs false, the AllSongs playlist itself is left out, so it is not merged into its
	 * own rebuild. A missing folder or an empty listing leaves MV_PL_PlayList unchanged.
	 */
	public void MV_PL_ListPL(boolean allSongs){
        MediaViewer_FS fs = new MediaViewer_FS(MV_PL_Path);
		if(!fs.exists())
            return;

        String[] listing = fs.list();

		if((listing != null)&&(listing.length > 0)){
			MV_PL_PlayList = new Vector();
			String allSame = "AllSongs" + MediaViewer_ST.sPLpost;
			for(int i = 0; i < listing.length; i++){
				if(listing[i].endsWith(MediaViewer_ST.sPLpost)){
					if(allSongs)
						MV_PL_PlayList.addElement(listing[i]);
					else{
						if(!listing[i].endsWith(allSame))
							MV_PL_PlayList.addElement(listing[i]);	
					}
				}
			}
			listing = null;
			allSame = null;
		}
	}
	
	/**
	 * Keeps songs in the order first seen; the contains check makes a song that appears in several
	 * playlists appear only once.
	 */
	public void MV_PL_ListMusic(){
		if((MV_PL_PlayList != null)&&(MV_PL_PlayList.size() > 0)){
			MV_PL_MusicList = new Vector();
			for(int i = 0; i < MV_PL_PlayList.size(); i++){
				String[] sSongs = 
                        MediaViewer_FL.MV_BytesToStrings(new MediaViewer_FS(
						(String)MV_PL_PlayList.elementAt(i)).read());
                for (String sSong : sSongs) {
                    if (!MV_PL_MusicList.contains(sSong))
                        MV_PL_MusicList.addElement(sSong);
                }
                sSongs = null;
			}			
		}
		return;
	}
	/**
	 * Writes nothing when no songs were gathered, so an existing AllSongs file is left untouched.
	 */
	public void MV_PL_CreateAllSongsList(){
		if((MV_PL_MusicList != null)&&(MV_PL_MusicList.size() > 0)){
			MediaViewer_PR.appendPreloadList(MV_PL_Path + "AllSongs" + MediaViewer_ST.sPLpost, MV_PL_MusicList);
            new MediaViewer_FS(MV_PL_Path + "AllSongs" + MediaViewer_ST.sPLpost)
					.write(
							(MediaViewer_FL.Utf2Ascii(
								MediaViewer_FL.MV_VectorToString(MV_PL_MusicList)
                                )).getBytes());
		}
		return;
	}
	/**
	 * Does nothing when the folder is missing; otherwise the cache is updated before the file is
	 * written.
	 */
	public void MV_PL_FinishCreateList(String name, Vector list){
		if(!new MediaViewer_FS(MV_PL_Path).exists())
			return;
		
		MediaViewer_PR.appendPreloadList(MV_PL_Path + name, list);
		new MediaViewer_FS(MV_PL_Path + name)
				.write((MediaViewer_FL.Utf2Ascii(MediaViewer_FL.MV_VectorToString(list))).getBytes());
		
		list = null;
		
		if(MediaViewer_ST.getSetting(12)){
			MV_PL_ListPL(false);
			MV_PL_ListMusic();
			MV_PL_CreateAllSongsList();
			MV_PL_PlayList = null;
			MV_PL_MusicList = null;
			MV_PL_APLWM = null;
		}		
	}
	/**
	 * Merges data into an existing playlist and returns false if the file is missing or cannot be
	 * parsed. It uses the cached copy when it is present and non-empty, otherwise it reads the
	 * file. Only new entries are appended, so [a,b] merged with [b,c] gives [a,b,c].
	 */
	public static boolean MV_PL_AddToPlaylist(String name, String path, Vector data){
		if(!new MediaViewer_FS(path + name).exists())
			return false;
		Vector PreloadedList = MediaViewer_PR.getPreloadList(path + name);
		if((PreloadedList == null)||(PreloadedList.size() < 1)){
			PreloadedList = 
					MediaViewer_FL.MV_StringsToVector(MediaViewer_FL.MV_BytesToStrings(
							new MediaViewer_FS(path + name).read()));
			if(PreloadedList == null)
				return false;
		}
		for(int i = 0; i < data.size(); i++){
			if(!PreloadedList.contains(data.elementAt(i)))
				PreloadedList.addElement(data.elementAt(i));
		}
        new MediaViewer_FS(path + name)
				.write((MediaViewer_FL.Utf2Ascii(
                        MediaViewer_FL.MV_VectorToString(PreloadedList))).getBytes());
		MediaViewer_PR.appendPreloadList(path + name, PreloadedList);
		PreloadedList = null;
		
		if(MediaViewer_ST.getSetting(12)){
			// The rebuild uses its own instance, and DestroyPL then clears its lists.
			MediaViewer_PL PL = new MediaViewer_PL(path);
			PL.MV_PL_ListPL(false);
            PL.MV_PL_ListMusic();
            PL.MV_PL_CreateAllSongsList();
            PL.DestroyPL();
            PL = null;
        }
        return true;
    }
}
