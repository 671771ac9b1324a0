package MediaViewer;
import Modules.Gif.GifListener;
import Modules.Message.Message;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MediaViewer_PV extends PrimaryView implements UIKeyboardListener,TextEditorListener, MessageListener, GifListener {

    // -- Screen Width and Height
    private int MV_Width = super.getWidth(), MV_Height = super.getHeight();
    /** The primary display */
    private PrimaryDisplay MV_PD;
    /** This is used to hold the children's names */
    private Vector vFiles;
    /** this file selection screen totla path */
    String sTotalPath;
    /** selected list index */
    public int iListSelected;
    /** this is used to track the view state */
    private boolean bIsListView;
    /** this is used to track the Preview folder existance*/
    private boolean bPeviewFolderExists, bPreviewIsOn;
    /** This holds the list of files to copy not just a list */
    public Vector vSelectedFilesCopy;
    /** This holds the list of files to move not just a list */
    public Vector vSelectedFilesMove;
    /** This holds the list of files to play as list not just a list */
    public Vector vSelectedFilesPlay;
    /** is item a picture */
    private boolean[] barrIsImage;
    // ------------------------------Message Options
    /** Message Options: Delete Message */
    private int nfMess_Delete = 1;
    /** Message Options: OK Only */
    private int nfMess_Only = 6;
    /** Set Menu State */
    public boolean bMenuState;
    /** Play Temp list */
    private Vector MV_tempPlayList;
    /** ----Delete Files*/
    boolean bDeleteSelectedFiles;
    /** Preview Create Thread*/
    private MediaViewer_Preview pwPreview;
    /** Array to track to create preview for it*/
    private boolean[] barrPreviewed;
    // ---------------------- Image View
    /** Save Image Setting */
    private boolean bImgSaveParams, bImageInfo, bRotateRestored;
    /** Image Exception*/
    private boolean bException;
    /** Image Original Width,Image Original Height,Image Info Width,Image Info Height,Image X, Image Y, Image Scale, Image Move, Image Settings Restore, Screen(View area) Width, Screen(View area) Height */
    private int iOrigWidth, iOrigHeight, iInfoWitdth, iInfoHeight, iCursorX, iCursorY, iScale, iMover, iSettingsRestored, iScrW, iScrH;
    /** Image Scale Array Width,Image Scale Array Height, Image Scale Fit Array */
    private int[] iarrWidthArray, iarrHeightArray, iarrFitScreen;
    /** Image File Name */
    private String sFileName;
    /** Refresh Back Image */
    public boolean bCreateBackImage, bImgFullScreen;
    /** Image Back Status Image For Transparency Emulation */
    public Image imgBackStatusImage, imgBGStatusImage, imgImage;
    /** Last Rotate Settings */
    private int MV_Rot_Current = 0;

    private void errorMessage(String sMessage) {
        Message.append(this, MediaViewer_LG.LS[37], sMessage, null, nfMess_Only, 2);
    }

    private void noteMessage(String sMessage) {
        Message.append(this, MediaViewer_LG.LS[137], sMessage, null, nfMess_Only, 2);
    }


    /** fill play list from folder name (to fill up temp play list)  */
    private void fillFolderPlaylist(String sTotalPathPlaylist) {
        // Create the file system class
        String[] sekFiles = new MediaViewer_FS(sTotalPathPlaylist).list();

        for (int i = 0; i < sekFiles.length; i++) {
            // If this is a music file
            if (MediaViewer_FL.MV_IsMusic(sekFiles[i])) {
                MV_tempPlayList.addElement(sekFiles[i]);
            } // End If
            else {
                if (sekFiles[i].endsWith("/")) {
                    fillFolderPlaylist(sekFiles[i]);
                }
            }
        } // End For
        sekFiles = null;
    }

    /** delete selected files*/
    public void deleteSelectedFiles(final boolean bDelete) {
        if (vSelectedFilesMove.size() <= 0) {
            noteMessage(MediaViewer_LG.LS[39]);
            bDeleteSelectedFiles = false;
            return;
        }
        // Check If User Wants to delete if he is, losers.
        if (bDelete) {
            if (vSelectedFilesMove != null) {
                if (vSelectedFilesMove.size() > 0) {
                    for (int x = 0; x < vSelectedFilesMove.size(); x++) {
                        if (((String) vSelectedFilesMove.elementAt(x)).endsWith("/")) {
                            MediaViewer_FS.clearFolders(((String) vSelectedFilesMove.elementAt(x)), 0);
                        } else {
                            // Delete File
                            MediaViewer_FS sFileManager = new MediaViewer_FS(((String) vSelectedFilesMove.elementAt(x)));
                            sFileManager.delete();
                        } // End If Folder
                    }//End Loop
                    vSelectedFilesMove.removeAllElements();
                }
            } // End If

            if (bMenuState) {
                switchMenu(true);
            } else {
                //Refresh List
                refreshList(iListSelected);
            }
        } else {
            // Ask the user if he's REAL sure, mouthbreather.
            Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[32], null, nfMess_Delete, 1);
        }
    } // Close deleteSelectedFiles method.

    /** delete selected file*/
    public void deleteSelectedFile(final boolean bDelete, String sDeleteName) {
        if (sTotalPath.equals("/")) {
            errorMessage(MediaViewer_LG.LS[35]);
            return;
        }
        // Create the file system class
        MediaViewer_FS sFile = new MediaViewer_FS(sTotalPath + sDeleteName);
        if (!sDeleteName.endsWith("/")) {
            if (sFile.exists()) {
                // Check If User Wants to delete it
                if (bDelete) {
                    // Delete File
                    sFile.delete();
                    sFile = null;
                    if (bMenuState) {
                        switchMenu(true);
                    } else {
                        //Refresh List
                        refreshList(iListSelected);
                    }
                } else {
                    // Ask the user if he's REAL sure, mouthbreather.
                    Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[32], null, nfMess_Delete, 1);
                }
            } else {
                errorMessage(MediaViewer_LG.LS[35]);
            }
        } else {
            if (sDeleteName.endsWith("/")) {
                // Check If User Wants to delete it
                if (sFile.exists()) {
                    if (bDelete) {
                        if (sFile.list() != null && sFile.list().length > 0) {
                            // Delete File
                            MediaViewer_FS.clearFolders((sTotalPath + sDeleteName), 0);
                            if (bMenuState) {
                                switchMenu(true);
                            } else {
                                //Refresh List
                                refreshList(iListSelected);
                            }
                        } else {
                            sFile.delete();
                            sFile = null;
                            if (bMenuState) {
                                switchMenu(true);
                            } else {
                                //Refresh List
                                refreshList(iListSelected);
                            }
                        }
                    } else {
                        String[] stats = sFile.list();
                        if (stats != null) {

                            if (stats.length > 0) {
                                // Ask the user if he's REAL sure, mouthbreather.
                                Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[36], null, nfMess_Delete, 1);
                            } else {
                                Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[32], null, nfMess_Delete, 1);
                            }
                        } else {
                            Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[32], null, nfMess_Delete, 1);
                        }
                    }
                } else {
                    errorMessage(MediaViewer_LG.LS[37]);
                }
            } else {
                errorMessage(MediaViewer_LG.LS[38]);
            }
        }
        sFile = null;
    } // Close deleteSelectedFile method

    /** copy selected files*/
    public void copySelectedFiles() {
        if (sTotalPath.equals("/") || sTotalPath.equals("//")) {
            errorMessage(MediaViewer_LG.LS[35]);
            return;
        }
        if (vSelectedFilesCopy != null) {
            if (vSelectedFilesCopy.size() > 0) {
                for (int x = 0; x < vSelectedFilesCopy.size(); x++) {
                    if (((String) vSelectedFilesCopy.elementAt(x)).endsWith("/")) {
                        String sFooFolder = ((String) vSelectedFilesCopy.elementAt(x)).substring(0, ((String) vSelectedFilesCopy.elementAt(x)).lastIndexOf('/'));
                        sFooFolder = sFooFolder.substring(sFooFolder.lastIndexOf('/') + 1);
                        sFooFolder = sFooFolder + "/";
                        if (!((String) vSelectedFilesCopy.elementAt(x)).equals(sTotalPath + sFooFolder)) {
                            if (!(sTotalPath + sFooFolder).startsWith((String) vSelectedFilesCopy.elementAt(x))) {
                                MediaViewer_FS.createFAF(((String) vSelectedFilesCopy.elementAt(x)), sTotalPath + sFooFolder, false);
                            }
                        }
                    } else {
                        // Create File
                        MediaViewer_FS sFile = new MediaViewer_FS((String) vSelectedFilesCopy.elementAt(x));
                        String sFooFile = ((String) vSelectedFilesCopy.elementAt(x)).substring(((String) vSelectedFilesCopy.elementAt(x)).lastIndexOf('/') + 1);
                        if (sFile.exists()) {
                            // Copy File
                            MediaViewer_FS.copyFile(((String) vSelectedFilesCopy.elementAt(x)), sTotalPath + sFooFile, 25600);
                        } // End If
                        sFile = null;
                    } // End Loop
                }
                vSelectedFilesCopy.removeAllElements();
            }
        } // End If
        // Move Files
        if (vSelectedFilesMove != null) {
            if (vSelectedFilesMove.size() > 0) {
                for (int x = 0; x < vSelectedFilesMove.size(); x++) {
                    if (((String) vSelectedFilesMove.elementAt(x)).endsWith("/")) {
                        String sFooFolder = ((String) vSelectedFilesMove.elementAt(x)).substring(0, ((String) vSelectedFilesMove.elementAt(x)).lastIndexOf('/'));
                        sFooFolder = sFooFolder.substring(sFooFolder.lastIndexOf('/') + 1);
                        sFooFolder = sFooFolder + "/";
                        if (!((String) vSelectedFilesMove.elementAt(x)).equals(sTotalPath + sFooFolder)) {
                            if (!(sTotalPath + sFooFolder).startsWith((String) vSelectedFilesMove.elementAt(x))) {
                                MediaViewer_FS.createFAF(((String) vSelectedFilesMove.elementAt(x)), sTotalPath + sFooFolder, true);
                                MediaViewer_FS.clearFolders(((String) vSelectedFilesMove.elementAt(x)), 0);
                            }
                        }
                    } else {
                        // Create File
                        MediaViewer_FS sFile = new MediaViewer_FS((String) vSelectedFilesMove.elementAt(x));
                        String sFooFile = ((String) vSelectedFilesMove.elementAt(x)).substring(((String) vSelectedFilesMove.elementAt(x)).lastIndexOf('/') + 1);
                        // Copy File
                        if (sFile.exists()) {
                            if (MediaViewer_FS.copyFile(((String) vSelectedFilesMove.elementAt(x)), sTotalPath + sFooFile, 25600)) {
                                sFile.delete();//Delete only if copy successfull
                            }
                        } // End If
                        sFile = null;
                    } // End Loop
                }
                vSelectedFilesMove.removeAllElements();
            }
        } // End If
        if (bMenuState) {
            switchMenu(true);
        } else {
            //Refresh List
            refreshList(iListSelected);
        }
    } // Close copySelectedFiles method

    /** Clear selection array
     */
    public void clearChecked() {
        vSelectedFilesCopy.removeAllElements();
        vSelectedFilesMove.removeAllElements();
        vSelectedFilesPlay.removeAllElements();
        noteMessage(MediaViewer_LG.LS[41]);
        if (bMenuState) {
            setMenuStrings();
        } else {
            stackRepaint();
        }
    }

    /** prepare preview: mark pictures as still needing a preview
     */
    private void preparePreview() {
        if (vFiles.size() > 0) {
            barrPreviewed = null;
            barrPreviewed = new boolean[vFiles.size()];
            barrIsImage = null;
            barrIsImage = new boolean[vFiles.size()];
            for (int i = 0; i < vFiles.size(); i++) {
                if (MediaViewer_FL.MV_IsPicture(getString(i))) {
                    barrPreviewed[i] = false;
                    barrIsImage[i] = true;
                } else {
                    barrPreviewed[i] = true;
                    barrIsImage[i] = false;
                }
            }
        }
    }

    /** run preview Image - create preview files if needed*/
    private void runPreviewImage() {
        if (bPreviewIsOn && !bIsListView) {
            if (pwPreview == null) {
                pwPreview = new MediaViewer_Preview(this);
                pwPreview.start();
            } else {
                pwPreview.stopPreview();
                pwPreview = null;
                runPreviewImage();
            }
        }
    }

    /** Clear Preview file
     */
    private void clearPreview() {
        // Create the file system class
        String[] sekFiles = new MediaViewer_FS(MediaViewer_ST.sChachePath).list();

        // Loop
        for (int i = 0; i < sekFiles.length; i++) {
            // If this is a cached preview file
            if (sekFiles[i].endsWith(MediaViewer_ST.sChachePost)) {
                // Delete Chached File
                MediaViewer_FS sFile = new MediaViewer_FS((sekFiles[i]));
                sFile.delete();
                sFile = null;
            }//End If
        }// End For
        sekFiles = null;
    }

    /** Create Back Image for Image Full Screen Mode */
    private void createBackImage(UIGraphics g) {
        if (bImgFullScreen) {
            imgBackStatusImage = Image.createImage(MV_Width, MediaViewer_SK.MV_STATUS_HEIGHT);
            UIGraphics gp = UIGraphics.getImageGraphics(imgBackStatusImage, g);
            gp.fillBackground(0, 0);
            gp = null;
            imgBGStatusImage = Image.createImage(MV_Width, MediaViewer_SK.MV_STATUS_HEIGHT);
            gp = UIGraphics.getImageGraphics(imgBGStatusImage, g);
            gp.setColor(MediaViewer_SK.imvsBGColor);
            gp.fillRect(0, 0, MV_Width, MediaViewer_SK.MV_STATUS_HEIGHT);
            gp = null;
        }
        bCreateBackImage = false;
        repaint();
    }

    /** Paint The Image Method  */
    private void paintImage(UIGraphics g) {
        //Create Back Image
        if (bCreateBackImage) {
            createBackImage(g);
            return;
        }
        // Set The Color
        g.setColor(MediaViewer_SK.imvsBGColor);
        g.fillRect(0, 0, MV_Width, MV_Height);
        // Paint the picture
        if (bImgFullScreen) {
            if (iCursorY < 0) {
                PrimaryDisplay.setStatusWallpaper(imgImage, iCursorX, (iCursorY + MediaViewer_SK.MV_STATUS_HEIGHT));
            } else {
                PrimaryDisplay.setStatusWallpaper(imgBGStatusImage, 0, 0);
            }
        }
        g.drawImage(imgImage, iCursorX, iCursorY, 0);
        // Paint Info
        if (bImageInfo) {
            MediaViewer_UI.paintString(g, MediaViewer_LG.LS[60] + ":", 2, 2, false);
            MediaViewer_UI.paintString(g, "" + iInfoWitdth + "*" + iInfoHeight, 2, 20, false);
            MediaViewer_UI.paintString(g, MediaViewer_LG.LS[61] + ":", 2, 38, false);
            MediaViewer_UI.paintString(g, "" + imgImage.getWidth() + "*" + imgImage.getHeight(), 2, 56, false);
            // Paint Memory Info
            long iFreeMem = Runtime.getRuntime().freeMemory();
            String sMemChar = MediaViewer_LG.LS[49];
            if (iFreeMem > 1000L) {
                iFreeMem = iFreeMem / 1000L;
                sMemChar = MediaViewer_LG.LS[50];
            }
            MediaViewer_UI.paintString(g, MediaViewer_LG.LS[122] + ": " + iFreeMem + sMemChar, 2, 74, false);
        }
    }

    /** Allocate Image */
    private Image getImage(String sPath, int iWidth, int iHeight, boolean bInfoOnly) {//Is Image Exists
        MediaViewer_FS sFile = new MediaViewer_FS(sPath);
        if (!sFile.exists()) {
            bException = true;
            return null;
        }
        if (bInfoOnly) {
            //Check Preview Size
            if (bPeviewFolderExists && bPreviewIsOn) {
                int[] iArea = new MediaViewer_LI(sPath, iWidth, iHeight).getPreviewParams(bPeviewFolderExists);
                iOrigWidth = iInfoWitdth = iArea[0];
                iOrigHeight = iInfoHeight = iArea[1];
                iArea = null;
            } else {
                MediaViewer_LI imImage = new MediaViewer_LI(sPath, iWidth, iHeight);
                Image sImgStr = imImage.readImage();
                if (sImgStr == null) {
                    imImage = null;
                    bException = true;
                    return null;
                }
                iOrigWidth = iInfoWitdth = imImage.getWidth();
                iOrigHeight = iInfoHeight = imImage.getHeight();
                sImgStr = null;
                imImage = null;
            }
            //Calculate Scale Size
            createImageScales();
            return null;
        }
        //Return Image
        return new MediaViewer_LI(sPath, iWidth, iHeight).readImage();

    }

    /**View Image Display
     */
    private void viewImage(String sImgPath) {
        //Clear A Stats
        MV_ClearImageStats(false);
        //Create Image Scale Array
        getImage(sImgPath, 1, 1, true);
        if (bException) {
            changeImageState();
        } else {
            reLoadImage(sImgPath, false);
        }
    }

    /**Reload the image at the current scale
     * @return false if the image could not be loaded
     */
    private boolean reLoadImage(String sPath, boolean bClearRot) {
        imgImage = null;
        if (iSettingsRestored == 0) {
            if (bPeviewFolderExists && bImgSaveParams) {
                if (restoreImageSettings(sPath, sFileName)) {
                    iSettingsRestored = 1;
                } else {
                    iSettingsRestored = 2;
                }
            } else {
                iSettingsRestored = 2;
            }
            //Recalculate the fitted size for the current rotation
            if (iSettingsRestored == 1 && MediaViewer_ST.getSetting(11)) {
                if (MV_Rot_Current == 1 || MV_Rot_Current == 3) {
                    iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, iScrH, iScrW);
                } else {
                    iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, iScrW, iScrH);
                }
                if (iarrFitScreen != null) {
                    iarrWidthArray[0] = iarrFitScreen[0];
                    iarrHeightArray[0] = iarrFitScreen[1];
                }
            }
        }
        //Create Image
        imgImage = getImage(sPath, iarrWidthArray[iScale], iarrHeightArray[iScale], false);
        if (bException) {
            changeImageState();
            return false;
        } else {
            if (iSettingsRestored > 1 || bClearRot) {
                if (bClearRot) {
                    restoreRotareSet();
                }
                setScaleCursor();
            } else {
                if (!bRotateRestored) {
                    restoreRotareSet();
                }
            }
        }
        repaint();
        return true;

    }

    /** Calculate Image Scales after Load
     */
    private void createImageScales() {
        //Images Operation
        int maxwidth;
        int maxheight;
        int maxratio;
        int realratio;
        if (iOrigWidth > iOrigHeight) {
            maxwidth = 320;
            maxheight = 240;
            maxratio = Math.abs(maxwidth / maxheight);
            realratio = Math.abs(iOrigWidth / iOrigHeight);

        } else {
            maxwidth = 240;
            maxheight = 320;
            maxratio = Math.abs(maxheight / maxwidth);
            realratio = Math.abs(iOrigHeight / iOrigWidth);
        }
        if (iOrigWidth > maxwidth || iOrigHeight > maxheight) {
            //Set Max Approprate Params
            if (realratio == maxratio) {
                //Safe Ratio
                iOrigWidth = maxwidth;
                iOrigHeight = maxheight;
            } else {
                //Recalculate Image Size to fit the maximum area
                iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, maxwidth, maxheight);
                iOrigWidth = iarrFitScreen[0];
                iOrigHeight = iarrFitScreen[1];
                iarrFitScreen = null;
            }
            iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, iScrW, iScrH);
            iarrWidthArray = new int[]{iarrFitScreen[0], iOrigWidth};
            iarrHeightArray = new int[]{iarrFitScreen[1], iOrigHeight};
            iarrFitScreen = null;
        } else {
            if (iOrigWidth > iScrW || iOrigHeight > iScrH) {
                //Only Scale Image To Fit in Screen
                iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, iScrW, iScrH);
                iarrWidthArray = new int[]{iarrFitScreen[0], iOrigWidth};
                iarrHeightArray = new int[]{iarrFitScreen[1], iOrigHeight};
            } else {
                //Set As Real Size
                iarrWidthArray = new int[]{iOrigWidth, (iOrigWidth * 2)};
                iarrHeightArray = new int[]{iOrigHeight, (iOrigHeight * 2)};
            }

        }

    }

    /** Calculate And Set Cursor position
     */
    private void setScaleCursor() {
        int ImgW = Math.abs(imgImage.getWidth() / 2);
        int ImgH = Math.abs(imgImage.getHeight() / 2);
        int VW = Math.abs(getWidth() / 2);
        int VH = Math.abs(getHeight() / 2);
        if (bImgFullScreen) {
            VH -= (MediaViewer_SK.MV_STATUS_HEIGHT / 2);
        }
        iCursorX = VW - ImgW;
        iCursorY = VH - ImgH;
    }

    /** Move Image Cursor(Scale Move)
     */
    private void moveCursor(int iKey) {
        int ImgW = imgImage.getWidth();
        int ImgH = imgImage.getHeight();
        int VW = MV_Width;
        int VH = MV_Height;
        int tmpMove = 0;
        if (iKey == 1) {
            if (ImgH < VH) {
                if (((iCursorY + ImgH) + iMover) > VH) {
                    iCursorY = VH - ImgH;
                } else {
                    iCursorY += iMover;
                }
            }
            if (ImgH >= VH) {
                if (bImgFullScreen) {
                    if ((iCursorY + iMover) > (-MediaViewer_SK.MV_STATUS_HEIGHT)) {
                        iCursorY = (-MediaViewer_SK.MV_STATUS_HEIGHT);
                    } else {
                        iCursorY += iMover;
                    }
                } else {
                    if ((iCursorY + iMover) > 0) {
                        iCursorY = 0;
                    } else {
                        iCursorY += iMover;
                    }
                }
            }
        }
        if (iKey == 2) {
            if (ImgW < VW) {
                if (((iCursorX + ImgW) + iMover) > VW) {
                    iCursorX = VW - ImgW;
                } else {
                    iCursorX += iMover;
                }
            }

            if (ImgW >= VW) {
                if ((iCursorX + iMover) > 0) {
                    iCursorX = 0;
                } else {
                    iCursorX += iMover;
                }
            }
        }
        if (iKey == 3) {
            if (ImgH < VH) {
                if (bImgFullScreen) {
                    if ((iCursorY - iMover) > (-MediaViewer_SK.MV_STATUS_HEIGHT)) {
                        iCursorY -= iMover;
                    } else {
                        iCursorY = (-MediaViewer_SK.MV_STATUS_HEIGHT);
                    }
                } else {
                    if ((iCursorY - iMover) > 0) {
                        iCursorY -= iMover;
                    } else {
                        iCursorY = 0;
                    }
                }
            }
            if (ImgH >= VH) {
                if (((iCursorY - iMover) + ImgH) > VH) {
                    iCursorY -= iMover;
                } else {
                    iCursorY = (-(ImgH - VH));
                }
            }
        }

        if (iKey == 4) {
            if (ImgW < VW) {
                if (((iCursorX - iMover) > 0)) {
                    iCursorX -= iMover;
                } else {
                    iCursorX = 0;
                }
            }
            if (ImgW >= VW) {
                if (((iCursorX - iMover) + ImgW) > VW) {
                    iCursorX -= iMover;
                } else {
                    iCursorX = (-(ImgW - VW));
                }
            }
        }
        repaint();
    }

}
