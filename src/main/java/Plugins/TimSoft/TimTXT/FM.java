/*
 * Shows the file system as a browsable list: at path "/" it lists the file system roots, and
 * elsewhere it lists a "/../" entry followed by the folder's entries, each with a folder or file
 * icon. The current directory is held in the path field. Choosing a folder appends its name to
 * path and rebuilds the list, and choosing "/../" trims the last segment. Choosing a name ending
 * in .TXT, in any case, opens that file in a TextViewer that reads 512-byte chunks.
 */
package Plugins.TimSoft.TimTXT;

import UIBase.UIList;

import com.telecom.FileSystemAccessor;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class FM extends UIList {

    public FM() {
        super(null, title);
        setBox(0, 0, getWidth(), getHeight());
        // If an icon is missing, the IOException is swallowed and the image field stays null, so
        // the list still builds.
        try {
            imageFolder = Image.createImage("/Plugins/TimSoft/TimTXT/folder.png");
            imageFile = Image.createImage("/Plugins/TimSoft/TimTXT/anyfile.png");
        } catch (IOException ex) {
        }
        setRowHeight(18);
        // The path field starts as "/", so the first screen lists the roots.
        createList();
    }

    private void createList() {
        // The old entries are cleared so that each navigation shows only the new folder's
        // contents.
        deleteAll();
        if (path.equals("/")) {
            setTitle(title);
            String[] roots = FileSystemAccessor.listRoots();
            if (roots != null) {
                for (int i = 0; i < roots.length; i++) {
                    // substring(1) drops the first character of each root string before it is
                    // shown; when that entry is chosen, the shown name is what gets appended to
                    // path.
                    append(roots[i].substring(1), imageFolder);
                }
            }
            roots = null;
        } else {
            setTitle(path);
            String list[] = new FileSystemAccessor(path).list();
            // The parent entry is appended first, so in a subfolder index 0 is always "/../", and
            // that is the row setSelectedIndex(0) highlights.
            append("/../", imageFolder);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    addFile(list[i]);
                }
            }
        }
        setSelectedIndex(0, true);
    }

    private void addFile(String name) {
        if (name.endsWith("/")) {
            // Folder entries end in "/". Keeping only the last segment plus "/" turns "a/b/" into
            // "a/b", then into "b/", and "b/" stays "b/".
            String folderName = name.substring(0,name.lastIndexOf('/'));
            folderName = folderName.substring(folderName.lastIndexOf('/')+1) + "/";
            append(folderName, imageFolder);
        } else {
            String fileName = name.substring(name.lastIndexOf('/') + 1);
            append(fileName, imageFile);
        }
    }

    public void onKeyShortPress(int key) {
        String name;
        int index = getSelectedIndex();

        if (index != -1) {
            name = getString(index);
        } else {
            name = "";
        }
        // Keys -20 and -22 act on the selected row, and every other key goes to the UIList default
        // handling.
        if ((key == -20) || (key == -22)) {
            if (index != -1) {
                if (name.endsWith("/") && !name.equals("/../")) {
                    path = path + name;
                    createList();
                } else if (name.equals("/../")) {
                    // Example: "/c/docs/" becomes tmppath "/c/docs", then "/c/". From "/c/" the
                    // result is "/c", then "" + "/", which is "/", so the next rebuild shows the
                    // roots.
                    String tmppath = path.substring(0,path.lastIndexOf('/'));
                    path = tmppath.substring(0,tmppath.lastIndexOf('/'))+ "/";
                    createList();
                } else {
                    if (name.toUpperCase().endsWith(".TXT")) {
                        textViewer = new TextViewer(path+name, name, 512);
                        textViewer.start();
                    }
                }
    }}else {
       super.onKeyShortPress(key);
    }

           
    }
    private static String title = "JohnDoe\'s TextViewer";
    private String path = "/";
    private Image imageFolder;
    private Image imageFile;
    private TextViewer textViewer;
}
