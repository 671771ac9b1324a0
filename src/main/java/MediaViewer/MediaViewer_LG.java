/*
 * Fills the string table LS the first time the class is used. When the skin's language file name
 * matches the settings file, the table is read from the JAR. Otherwise the skin's file is read
 * from storage, falling back to the JAR copy when it yields fewer than 172 strings.
 */
package MediaViewer;

/**
 * Application language loader 
 */
public class MediaViewer_LG {
	
  public static String[] LS;
  public static boolean MV_LangInit = false;
  
  private static int ilgMaxStrings = 172;
  
  public static void MV_LG_ReInitLang() {
	  if (MediaViewer_SK.sLangForSkin.equals(MediaViewer_ST.sLangFile)) {
		  LS = MediaViewer_FL.MV_BytesToStrings(new MediaViewer_FS(MediaViewer_ST.sLangFile).readFromJAR());
	  } else {
	      LS = MediaViewer_FL.MV_BytesToStrings(new MediaViewer_FS(MediaViewer_SK.sLangForSkin).read());
	      // A table shorter than ilgMaxStrings would leave some indexes missing, so the bundled
	      // file replaces it.
	      if(LS.length < ilgMaxStrings) {
	    	  LS = MediaViewer_FL.MV_BytesToStrings(new MediaViewer_FS(MediaViewer_ST.sLangFile).readFromJAR());
	      }
	  }
   }
  
  static {
	  MV_LG_ReInitLang();
	  MV_LangInit = true;
  }

}
