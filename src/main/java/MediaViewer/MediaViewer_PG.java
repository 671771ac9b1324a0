/*
 * Registers and controls two kinds of plugin listed in text files inside the JAR: normal plugins
 * from /Plugin.txt (UIBase_2 classes with a name, class and icon name) and null plugins from
 * /NullPlugin.txt (UINullBase classes). ActivatePlugins fills the static Plugins and NullPlugins
 * arrays that the other static methods read, and on each path that returns normally it ends by
 * loading the null plugins, even when the normal config is missing. Instances are created by
 * reflection from the class names, and a plugin counts as alive while its instance field is
 * non-null. Most lookups compare names exactly and return the first match.
 */
package MediaViewer;

import UIBase.UIBase_2;
import UIBase.UINullBase;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class MediaViewer_PG {
	
	/**
	 * Stays null unless ActivatePlugins finds at least one valid line; most accessors treat null
	 * as having no plugins.
	 */
	private static NormallPlugin[] Plugins = null;
	private static NullPlugin[] NullPlugins = null;
	
	private static final String OPTION_AUTO = "auto";
	private static final String OPTION_BG = "bg";
	
	public static final int PLUGIN_NONE = 0;
	public static final int PLUGIN_NORMALL = 1;
	public static final int PLUGIN_NULL = 2;
	
	/**
	 * A plugin launched by name with no icon; it is instantiated at construction and dropped at
	 * once if its checkSelf returns false.
	 */
	public static class NullPlugin{
		public String NPName;
		public String NPPath;
		public UINullBase NPPlugin;
		public NullPlugin(String pgname, String path){
			NPName = pgname;
			NPPath = path;
			InitNPPlugin();
		}
		public void InitNPPlugin(){
			try{
				// Any failure to load, instantiate or cast the class is printed, and the plugin is
				// left not alive instead of the error propagating.
				NPPlugin =(UINullBase) Class.forName(NPPath).newInstance();
				if(!NPPlugin.checkSelf())
					destroyNPPlugin();
			}catch (Exception e) {
				System.out.println(e.getMessage());
				NPPlugin = null;
			}
		}
		public boolean IsAlive(){
			return (NPPlugin == null) ? false:true;
		}
		/**
		 * Errors from destroySelf are only printed; the reference is cleared either way, so the
		 * plugin is no longer alive afterwards.
		 */
		public void shutNPPlugin(){
			try{
				NPPlugin.destroySelf();
			}catch (Exception e) {
				System.out.println(e.getMessage());
			}
			NPPlugin = null;
		}
		public void destroyNPPlugin(){
			if(!IsAlive())
				return;
			
			shutNPPlugin();
		}
		public void launchNPPlugin(){
			if(!IsAlive())
				return;
			
			NPPlugin.launch();
		}
	}
	/**
	 * A plugin with an icon. Its instance is created at construction only with the auto option,
	 * otherwise on the first startPlugin. isShutet makes shutPlugin act once per start.
	 */
	public static class NormallPlugin{
		public String PGName;
		public String PGIconName;
		public Image PGIcon;
		public String PGClass;
		private boolean AutostartPG;
		private boolean BackgroundPG;
		private UIBase_2 PGPlugin;
		private boolean isShutet;
		
		public NormallPlugin(String pgname, String pgclass, String pgiconname, boolean autostart, boolean background){
			PGName = pgname;
			PGClass = pgclass;
			PGIconName = pgiconname;
			AutostartPG = autostart;
			BackgroundPG = background;
			if(AutostartPG)
				initPlugin();
		}
		private void initPlugin(){
			try{
				PGPlugin = (UIBase_2) Class.forName(PGClass).newInstance();
			}catch (Exception e) {
				System.out.println(e.getMessage());
				PGPlugin = null;
			}
		}
		protected void deInitPlugin(){
			try{
				PGPlugin.destroySelf();
			}catch (Exception e) {
				System.out.println(e.getMessage());
			}
			PGPlugin = null;
		}
		public void startPlugin(){
			isShutet = false;
			if(!isAlive())
				initPlugin();
			
			if(isAlive()) PGPlugin.start();
		}
		/**
		 * With stop true, a still-running plugin is stopped first. The instance is then destroyed
		 * unless the config marked it bg or the plugin reports itself backgrounded, in which case
		 * it stays alive for a later start.
		 */
		public void shutPlugin(boolean stop){
			if(!isAlive() || isShutet)
				return;
			
			isShutet = true;
			if(stop){
				if(!PGPlugin.getIsStopped())
					PGPlugin.stopWithoutCatch();
			}
			if((!BackgroundPG)&&(!PGPlugin.getIsBackgrounded()))
				deInitPlugin();
		}
		/**
		 * Unlike shutPlugin, this ignores the bg flag, the backgrounded state and isShutet, and
		 * always destroys a live instance.
		 */
		public void destroyPlugin(){
			if(!isAlive())
				return;
			
			if(!PGPlugin.getIsStopped())
				PGPlugin.stopWithoutCatch();
			
			deInitPlugin();
		}
		public boolean isAlive(){
			return (PGPlugin == null) ? false:true;
		}
		/**
		 * Compares the held instance by equals, so a running plugin object can be traced back to
		 * its entry.
		 */
		public boolean isItPlugin(UIBase_2 base){
			if((base == null)||(PGPlugin == null))
				return false;
			
			return (PGPlugin.equals(base)) ? true:false;
		}
	}
	/**
	 * Each config line has the form name|class|icon, optionally followed by <option<option…, where
	 * only auto and bg have an effect; for example, Clock|a.Clock|c.png<auto<bg gives name Clock,
	 * class a.Clock, icon c.png, autostart and background.
	 */
	public static void ActivatePlugins(){
		String[] 
		    psConfig = MediaViewer_FL.MV_BytesToStrings(new MediaViewer_FS("/Plugin.txt").readFromJAR());
		String
			psOptions = null;
		// Only the first line is checked here: with no file, no lines, or no '|' in the first
		// line, no normal plugins are registered and only null plugins are loaded.
		if((psConfig == null)||(psConfig.length <= 0)||(psConfig[0].indexOf('|') < 0)){
			ActivateNullBasePlugins();
			return;
		}
		int isOptions = 0;
		Vector tempPlugins = new Vector();
		for(int i = 0; i < psConfig.length; i++){
			// Empty lines and lines without '|' are skipped.
			if((psConfig[i].length() <= 0)||(psConfig[i].indexOf("|") <= -1))
				continue;
			String 
			    tPGName = "", tPGIconName = "", tPGClass = "";
			boolean
			    isx_AutostartPG = false, isx_BackgroundPG = false;
			tPGName = psConfig[i].substring(0,(psConfig[i].indexOf("|")));
			// The class name is everything between the first and the last '|'.
			tPGClass = psConfig[i].substring((psConfig[i].indexOf("|") + 1), psConfig[i].lastIndexOf('|'));
			// The icon name ends at the first '<', and everything after it is options.
			if(psConfig[i].indexOf('<') > 0){
				tPGIconName = psConfig[i].substring((psConfig[i].lastIndexOf('|') + 1), psConfig[i].indexOf('<'));
				isOptions = 0;
				psOptions = psConfig[i].substring(psConfig[i].indexOf('<') + 1);
				// This first pass counts the '<' separators in the option text, which equals the
				// number of options before the last one; for "auto<bg" the count is 1 and
				// psOptions is left as "bg".
				while(psOptions.indexOf('<') > 0){
					isOptions++;
					psOptions = psOptions.substring(psOptions.indexOf('<') + 1);
				}
				psOptions = 
				    psConfig[i].substring(psConfig[i].indexOf('<') + 1);
				// The second pass restarts from the full option text and consumes one option per
				// counted separator.
				while(isOptions > 0){
					String sOption = psOptions.substring(0,psOptions.indexOf('<'));
					psOptions = psOptions.substring(psOptions.indexOf('<') + 1);
					if(sOption.equals(OPTION_AUTO))
						isx_AutostartPG = true;
					else if(sOption.equals(OPTION_BG))
						isx_BackgroundPG = true;
					
					isOptions--;
				}
				// The text left after the last separator is the final option; unrecognised words
				// are ignored.
				if(psOptions.equals(OPTION_AUTO))
					isx_AutostartPG = true;
				else if(psOptions.equals(OPTION_BG))
					isx_BackgroundPG = true;
			}else{
				tPGIconName = psConfig[i].substring((psConfig[i].lastIndexOf('|') + 1));
			}
			
			tempPlugins.addElement(new NormallPlugin(tPGName, tPGClass, 
					tPGIconName, isx_AutostartPG, 
					isx_BackgroundPG));
			tPGName = null;
			tPGIconName = null;
			tPGClass = null;
            isx_AutostartPG = isx_BackgroundPG = false;
            isOptions = 0;
		}
		// When no line was valid, Plugins keeps its previous value.
		if(tempPlugins.size() > 0){
			Plugins = new NormallPlugin[tempPlugins.size()];
			for(int q = 0; q < tempPlugins.size(); q++)
				Plugins[q] = (NormallPlugin) tempPlugins.elementAt(q);
		}
		tempPlugins.removeAllElements();
		tempPlugins = null;
		// Icons for the last used skin are loaded only after the Plugins array has been built.
		MediaViewer_SK.initPluginIcons(MediaViewer_SK.sLastUsedSkin);
		psConfig = null;
		psOptions = null;
		ActivateNullBasePlugins();
	}
	/**
	 * Returns "" when nothing is loaded or when the index is at or beyond the count.
	 */
	public static String GetPGName(int elementat){
		return ((Plugins != null) && (Plugins.length > 0) && (elementat < Plugins.length))
				? Plugins[elementat].PGName : "";
	}
	public static String GetPGIconName(int elementat){
        return ((Plugins != null) && (Plugins.length > 0) && (elementat < Plugins.length))
        		? Plugins[elementat].PGIconName : "";
    }
	public static Image GetPGIcon(int elementat){
		return ((Plugins != null) && (Plugins.length > 0)) 
				? Plugins[elementat].PGIcon : null;
	}
	public static Image GetPGIcon(String name){
		if((Plugins == null) || (Plugins.length <= 0))
			return null;
		for(int i = 0; i < Plugins.length; i++){
			if(Plugins[i].PGName.equals(name))
				return Plugins[i].PGIcon;
		}
		return null;
	}
	/**
	 * Sets the icon on every plugin with this name, not just the first.
	 */
	public static void PushPGIcon(String name, Image icon){
		if((Plugins == null) || (Plugins.length <= 0))
			return;
		for(int i = 0; i < Plugins.length; i++)
			if(Plugins[i].PGName.equals(name))
				Plugins[i].PGIcon = icon;
		return;
	}
	public static void PushPGIcon(int id, Image icon){
		if((Plugins == null) || (Plugins.length <= 0) || id >= Plugins.length)
			return;
		Plugins[id].PGIcon = icon;
		return;
	}
	/**
	 * Starts only the first plugin with this name, creating its instance first if it is not alive.
	 */
	public static void FirePGPlugin(String name){
		if((Plugins == null) || (Plugins.length <= 0))
			return;
		for(int i = 0; i < Plugins.length; i++){
			if(Plugins[i].PGName.equals(name)){
				Plugins[i].startPlugin();
				return;
			}
		}
	}
	/**
	 * Stops every plugin; the ones not kept in the background are also destroyed, following
	 * shutPlugin's rules.
	 */
	public static void ShutAllPlugins(){
		if((Plugins == null) || (Plugins.length <= 0))
			return;
		for(int i = 0; i < Plugins.length; i++){
			Plugins[i].shutPlugin(true);
		}
		return;
	}
	public static boolean IsAvaible(String name){
		if((Plugins == null) || (Plugins.length <= 0))
			return false;
		for(int i = 0; i < Plugins.length; i++){
			if(Plugins[i].PGName.equals(name)){
				return true;
			}
		}
		return false;
	}
	public static boolean IsAvaible(){
		return ((Plugins == null) || (Plugins.length <= 0)) ? false : true;
	}
	public static int GetCount(){
		return ((Plugins == null) || (Plugins.length <= 0)) 
				? 0 : Plugins.length;
	}
	public static NormallPlugin GetPlugin(String name){
		if((Plugins == null) || (Plugins.length <= 0))
			return null;
		for(int i = 0; i < Plugins.length; i++){
			if(Plugins[i].PGName.equals(name)){
				return Plugins[i];
			}
		}
		return null;
	}
	/**
	 * Receives a plugin instance that has stopped and shuts the first live entry holding it
	 * without stopping it again; this reads Plugins directly, so it needs ActivatePlugins to have
	 * filled it.
	 */
	public static void CatchStopPlugin(UIBase_2 plugin){
		for(int i = 0; i < Plugins.length; i++){
			if(Plugins[i].isAlive() && Plugins[i].isItPlugin(plugin)){
				Plugins[i].shutPlugin(false);
				break;
			}
		}
	}
	/**
	 * Each line is split at the first '|' into name and class. The array is sized to the whole
	 * file, so each line must contain '|', although only the first line is checked.
	 */
	private static void ActivateNullBasePlugins(){
		String[] psConfig = MediaViewer_FL.MV_BytesToStrings(new MediaViewer_FS("/NullPlugin.txt").readFromJAR());
        if((psConfig == null)||(psConfig.length <= 0)||(psConfig[0].indexOf('|') < 0))
            return;
        NullPlugins = new NullPlugin[psConfig.length];
        for(int i = 0; i < psConfig.length; i++)
			NullPlugins[i] = new NullPlugin(psConfig[i].substring(0,psConfig[i].indexOf('|')),
					psConfig[i].substring(psConfig[i].indexOf('|') + 1));
	}
	public static boolean IsNPAvaible(String name){
		if((NullPlugins == null) || (NullPlugins.length <= 0))
			return false;
		for(int i = 0; i < NullPlugins.length; i ++){
			if(NullPlugins[i].NPName.equals(name))
				return true;
		}
		return false;
	}
	public static NullPlugin GetNPlugin(String name){
		if((NullPlugins == null) || (NullPlugins.length <= 0))
			return null;
		for(int i = 0; i < NullPlugins.length; i ++){
			if(NullPlugins[i].NPName.equals(name))
				return NullPlugins[i];
		}
		return null;
	}
	/**
	 * Destroys every live plugin of both kinds, ignoring background flags.
	 */
	public static void StopAllTypePlugins(){
		if((Plugins != null)&&(Plugins.length > 0)){
			for(int i = 0; i < Plugins.length; i++)
				Plugins[i].destroyPlugin();
		}
		if((NullPlugins != null)&&(NullPlugins.length > 0)){
			for(int i = 0; i < NullPlugins.length; i++)
				NullPlugins[i].destroyNPPlugin();
		}
	}
	/**
	 * Returns a new list each call, with live normal plugins first and then live null plugins.
	 */
	public static Vector GetAlivePGNames(){
		Vector Names = new Vector();

		if((Plugins != null)&&(Plugins.length > 0)){
			for(int i = 0; i < Plugins.length; i++){
				if(Plugins[i].isAlive())
					Names.addElement(Plugins[i].PGName);
			}
		}
		if((NullPlugins != null)&&(NullPlugins.length > 0)){
			for(int i = 0; i < NullPlugins.length; i++){
				if(NullPlugins[i].IsAlive())
					Names.addElement(NullPlugins[i].NPName);
			}
		}
		
		return Names;
	}
	/**
	 * A name registered in both lists is reported as a normal plugin.
	 */
	public static int GetPluginType(String name){
		if(IsAvaible(name))
            return PLUGIN_NORMALL;
		
		if(IsNPAvaible(name))
            return PLUGIN_NULL;
		
		return PLUGIN_NONE;
	}
}
