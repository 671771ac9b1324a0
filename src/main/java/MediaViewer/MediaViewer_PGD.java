/*
 * List screen that shows the names of live plugins and lets the user close or launch them. One
 * shared instance is created by initPGDA and torn down by deInitPGDA. Keys -21 and -2 close the
 * screen, -22 destroys the selected plugin and refills the list, and -20 launches the selected
 * entry when it is a null plugin.
 */
package MediaViewer;

import UIBase.UIListBase;

public class MediaViewer_PGD extends UIListBase {

    public MediaViewer_PGD(){
        IAmNotPlugin(true);

        setTitle(MediaViewer_LG.LS[129]);

        setLeftSoftKeyString(MediaViewer_LG.LS[1]);
        setRightSoftKeyString(MediaViewer_LG.LS[130]);

        keepMenuIcon(false);
        setUseIcons(false);
        keepAppendPosition(true);

        initPluginNames();
    }

    /**
     * The single shared screen, null while closed.
     */
    private static MediaViewer_PGD PGDA;

    private void initPluginNames(){
        fill(MediaViewer_PG.GetAlivePGNames());
    }

    public void onKeyReleased(int keyCode){
        super.onKeyReleased(keyCode);
        if(keyCode == -21)
            deInitPGDA();
        else if(keyCode == -22){
            destroyPlugin(getString());
        }
    }

    public void onKeyShortPress(int keyCode) {
        if (keyCode == -2) {
            deInitPGDA();
        } else if (keyCode == -20) {
            if (MediaViewer_PG.IsNPAvaible(getString())) {
                MediaViewer_PG.NullPlugin plugin = MediaViewer_PG.GetNPlugin(getString());
                plugin.launchNPPlugin();
            }
        } else {
            super.onKeyShortPress(keyCode);
        }
    }

    public void destroyExtend(){

    }

    /**
     * A normal plugin is deinitialised directly, with no stop call first. The list is refilled
     * afterwards so the destroyed name drops out.
     */
    private void destroyPlugin(String name){
        if(MediaViewer_PG.IsAvaible(name)){
            MediaViewer_PG.GetPlugin(name).deInitPlugin();
        }else if(MediaViewer_PG.IsNPAvaible(name)){
            MediaViewer_PG.GetNPlugin(name).shutNPPlugin();
        }
        initPluginNames();
    }
    public static MediaViewer_PGD initPGDA(){
        if(PGDA != null)
            return PGDA;
        PGDA = new MediaViewer_PGD();
        return PGDA;
    }
    /**
     * Stops and destroys the screen before clearing the reference, so the next initPGDA builds a
     * new one with a current list of plugin names.
     */
    public static void deInitPGDA(){
        if(PGDA != null){
            PGDA.stop();
            PGDA.destroySelf();
            PGDA = null;
        }
    }
}
