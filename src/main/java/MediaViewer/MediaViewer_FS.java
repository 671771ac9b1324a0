/*
 * Wraps one file or folder path on the device file system through FileConnection. It offers
 * reading, writing, listing, attribute and size queries, plus static helpers for roots, copying,
 * mirroring and clearing folder trees. Each instance method opens its own connection to the stored
 * path through open, does one operation, and closes it through close. No connection outlives a
 * call except when the caller opens a data stream. Failures are printed and turned into null,
 * false or -1 rather than thrown, and folder paths are expected to end with '/' because list and
 * the static helpers join names by plain concatenation.
 */
package MediaViewer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public class MediaViewer_FS {
    /**
     * Holds the connection for the operation in progress. open overwrites it and close clears it,
     * so one instance handles one operation at a time. The stream methods rely on it staying set
     * until the matching close call.
     */
    private FileConnection MV_Connection;
    private String MV_Path;

    public MediaViewer_FS(String parm_path) {
        MV_Path = parm_path;
    }

    /**
     * Closes the current connection and clears the field. If close throws, the message is printed
     * and the field keeps its value.
     */
    private void close() {
        try {
            MV_Connection.close();
            MV_Connection = null;
        } catch (Exception e) {
            String CS_Error = e.getMessage();
            System.out.println(CS_Error);
        }
    }

    /**
     * Opens the stored path in the given Connector mode and reports success. On any failure the
     * field is set to null, which is what most callers test before using it.
     */
    private boolean open(int mode) {
        boolean CV_RetBool = false;
        try {
            MV_Connection = (FileConnection) Connector.open("file://" + MV_Path, mode);
            CV_RetBool = true;
        } catch (Exception e) {
            String CS_Error = e.getMessage();
            System.out.println(CS_Error);
            MV_Connection = null;
        }
        return CV_RetBool;
    }

    /**
     * Returns every entry of the folder, hidden ones included, each prefixed with the stored path.
     * Returns null when the folder can't be opened.
     */
    public String[] list() {
        open(Connector.READ);
        Vector CV_Vector = null;
        String[] CV_Values = null;
        if (MV_Connection != null) {
            CV_Vector = new Vector();
            try {
                // Entry names come back relative to the folder, with folders ending in '/'. If
                // enumeration throws midway, the entries gathered so far are still returned.
                Enumeration files = MV_Connection.list("*", true);
                while (files.hasMoreElements()) {
                    CV_Vector.addElement(files.nextElement());
                }
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
            CV_Values = new String[CV_Vector.size()];
            for (int i = 0; i < CV_Vector.size(); ++i) {
                // Joining is plain concatenation, so the path must end with '/': '/root1/a/' and
                // 'b.jpg' give '/root1/a/b.jpg'.
                CV_Values[i] = MV_Path + (String) CV_Vector.elementAt(i);
            }
            CV_Vector = null;
        }
        return CV_Values;
    }

    /**
     * Root names are returned with a leading '/' so they can be passed straight to the
     * constructor.
     */
    public static String[] listRoots() {
        Vector CV_Vector = null;
        CV_Vector = new Vector();
        Enumeration roots = FileSystemRegistry.listRoots();
        while (roots.hasMoreElements()) {
            CV_Vector.addElement(roots.nextElement());
        }
        String[] CV_Values = new String[CV_Vector.size()];
        for (int i = 0; i < CV_Vector.size(); ++i) {
            CV_Values[i] = "/" + (String) CV_Vector.elementAt(i);
        }
        CV_Vector = null;
        return CV_Values;
    }

    public boolean exists() {
        // A path that can't be opened is reported as absent.
        if (!open(Connector.READ)) {
            return false;
        }
        boolean CV_RetBool = false;
        if (MV_Connection != null) {
            CV_RetBool = MV_Connection.exists();
            close();
        }
        return CV_RetBool;
    }

    public byte[] read() {
        if (!open(Connector.READ)) {
            return null;
        }
        byte[] CV_Data = null;
        try {
            // The whole file is loaded into one array sized from fileSize, so the size must fit an
            // int and the available memory.
            long CV_Length = MV_Connection.fileSize();
            CV_Data = new byte[(int) CV_Length];
            DataInputStream DIS = MV_Connection.openDataInputStream();
            DIS.readFully(CV_Data);
            DIS.close();
            DIS = null;
            close();
        } catch (Exception e) {
            String CS_Error = e.getMessage();
            System.out.println(CS_Error);
            CV_Data = null;
        }
        return CV_Data;
    }

    /**
     * Replaces the file with the given bytes by deleting any existing one and creating it again.
     * Returns true only when every step completes; any exception, including one from a failed
     * open, yields false.
     */
    public boolean write(byte[] CV_Data) {
        boolean CV_RetBool = false;
        try {
            open(Connector.READ_WRITE);
            if (MV_Connection.exists()) {
                MV_Connection.delete();
            }
            MV_Connection.create();
            DataOutputStream DOS = MV_Connection.openDataOutputStream();
            DOS.write(CV_Data, 0, CV_Data.length);
            DOS.flush();
            DOS.close();
            close();
            CV_RetBool = true;
        } catch (Exception e) {
            String CS_Error = e.getMessage();
            System.out.println(CS_Error);
        }
        return CV_RetBool;
    }

    public boolean isHidden() {
        boolean CV_RetBool = false;
        open(Connector.READ);
        if (MV_Connection != null) {
            CV_RetBool = MV_Connection.isHidden();
            close();
        }
        return CV_RetBool;
    }

    /**
     * A path that doesn't exist counts as successfully deleted. Returns false only when opening or
     * deleting fails.
     */
    public boolean delete() {
        boolean CV_RetBool = false;
        open(Connector.READ_WRITE);
        if (MV_Connection != null) {
            try {
                if (MV_Connection.exists()) {
                    MV_Connection.delete();
                }
                CV_RetBool = true;
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
        return CV_RetBool;
    }

    public boolean rename(String fileName) {
        boolean CV_RetBool = false;
        open(Connector.READ_WRITE);
        if (MV_Connection != null) {
            // FileConnection.rename takes a bare name within the same folder, so any directory
            // part is dropped: '/root1/a/new.jpg' becomes 'new.jpg'.
            int i = fileName.lastIndexOf('/');
            if (i != -1) {
                fileName = fileName.substring(i + 1);
            }
            try {
                MV_Connection.rename(fileName);
                CV_RetBool = true;
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
        return CV_RetBool;
    }

    /**
     * Also succeeds when the folder already exists.
     */
    public boolean mkdir() {
        boolean CV_RetBool = false;
        open(Connector.READ_WRITE);
        if (MV_Connection != null) {
            try {
                if (!MV_Connection.exists()) {
                    MV_Connection.mkdir();
                }
                CV_RetBool = true;
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
        return CV_RetBool;
    }

    /**
     * Returns -1 when the path can't be opened or the size query throws. directorySize, totalSize
     * and usedSize follow the same convention.
     */
    public long fileSize() {
        long fs = -1;
        open(Connector.READ);
        if (MV_Connection != null) {
            try {
                fs = MV_Connection.fileSize();
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
        return fs;
    }

    public boolean isDirectory() {
        boolean CV_RetBool = false;
        open(Connector.READ);
        if (MV_Connection != null) {
            CV_RetBool = MV_Connection.isDirectory();
            close();
        }
        return CV_RetBool;
    }

    public boolean canRead() {
        boolean CV_RetBool = false;
        open(Connector.READ);
        if (MV_Connection != null) {
            CV_RetBool = MV_Connection.canRead();
            close();
        }
        return CV_RetBool;
    }

    public boolean canWrite() {
        boolean CV_RetBool = false;
        open(Connector.READ);
        if (MV_Connection != null) {
            CV_RetBool = MV_Connection.canWrite();
            close();
        }
        return CV_RetBool;
    }

    /**
     * The setters report nothing; failures are only printed.
     */
    public void setHidden(boolean CV_flag) {
        open(Connector.READ_WRITE);
        if (MV_Connection != null) {
            try {
                MV_Connection.setHidden(CV_flag);
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
    }

    public void setReadable(boolean CV_flag) {
        open(Connector.READ_WRITE);
        if (MV_Connection != null) {
            try {
                MV_Connection.setReadable(CV_flag);
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
    }

    public void setWritable(boolean CV_flag) {
        open(Connector.READ_WRITE);
        if (MV_Connection != null) {
            try {
                MV_Connection.setWritable(CV_flag);
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
    }

    public long directorySize(boolean includeSubDirs) {
        long dirSize = -1;
        open(Connector.READ);
        if (MV_Connection != null) {
            try {
                dirSize = MV_Connection.directorySize(includeSubDirs);
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
        return dirSize;
    }

    public long totalSize() {
        long totalSize = -1;
        open(Connector.READ);
        if (MV_Connection != null) {
            try {
                totalSize = MV_Connection.totalSize();
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
        return totalSize;
    }

    public long usedSize() {
        long usedSize = -1;
        open(Connector.READ);
        if (MV_Connection != null) {
            try {
                usedSize = MV_Connection.usedSize();
            } catch (Exception e) {
                String CS_Error = e.getMessage();
                System.out.println(CS_Error);
            }
            close();
        }
        return usedSize;
    }

    /**
     * Deletes every file under the folder and recurses into subfolders with the level raised by
     * one. It then removes each folder that ends up empty and climbs to its parent with the level
     * lowered by one. A call at a negative level returns right after the existence check, so
     * climbing from a starting level of 0 reaches the starting folder's parent but leaves it
     * untouched.
     */
    public static void clearFolders(String MS_Folder, int MI_Level) {
        MediaViewer_FS FileSystem = new MediaViewer_FS(MS_Folder);
        if (!FileSystem.exists()) {
            FileSystem = null;
            return;
        }
        if (MI_Level < 0) {
            return;
        }
        String[] MSA_Files = FileSystem.list();
        if ((MSA_Files != null) && (MSA_Files.length > 0)) {
            for (int i = 0; i < MSA_Files.length; i++) {
                if (MSA_Files[i].endsWith("/")) {
                    // Turns an entry such as '/root1/a/b/' into 'b/' and appends it to the current
                    // folder, giving '/root1/a/b/'.
                    String MS_Folder_ = MSA_Files[i].substring(0, MSA_Files[i].lastIndexOf('/'));
                    MS_Folder_ = MS_Folder_.substring(MS_Folder_.lastIndexOf('/') + 1) + "/";
                    MS_Folder_ = MS_Folder + MS_Folder_;
                    clearFolders(MS_Folder_, MI_Level + 1);
                } else {
                    String MS_File = MSA_Files[i].substring(MSA_Files[i].lastIndexOf('/') + 1);
                    MediaViewer_FS fs = new MediaViewer_FS(MS_Folder + MS_File);
                    fs.delete();
                    fs = null;
                }
            }
            // A child call that emptied itself climbs back to this folder and may already have
            // deleted it, so existence is checked again before listing anew.
            if (!FileSystem.exists()) {
                FileSystem = null;
                return;
            }
            MSA_Files = FileSystem.list();
        }
        // an emptied folder is removed and clearing continues one level up
        if ((MSA_Files != null) && (MSA_Files.length <= 0)) {
            if (FileSystem.exists()) {
                FileSystem.delete();
            }
            // Parent path by dropping the last segment: '/root1/a/' becomes '/root1/a', then
            // '/root1' plus '/', giving '/root1/'.
            String MS_Folder_ = MS_Folder.substring(0, MS_Folder.lastIndexOf('/'));
            MS_Folder_ = MS_Folder_.substring(0, MS_Folder_.lastIndexOf('/')) + "/";
            clearFolders(MS_Folder_, MI_Level-1);
        }
        FileSystem = null;
    }

    /**
     * Mirrors the folder tree of MS_Source under MS_FAF, creating missing folders. When
     * MB_files_also is set, it also copies each file in 25600-byte blocks. Nothing happens unless
     * MS_FAF ends with '/'. MS_Source should end with '/' as well, since child paths are built by
     * concatenation.
     */
    public static void createFAF(String MS_Source, String MS_FAF, boolean MB_files_also) {
        if (MS_FAF.endsWith("/")) {
            MediaViewer_FS msfs = new MediaViewer_FS(MS_FAF);
            if (!msfs.exists()) {
                msfs.mkdir();
            }
            msfs = null;
            msfs = new MediaViewer_FS(MS_Source);
            String[] files = msfs.list();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].endsWith("/")) {
                    String folder = files[i].substring(0, files[i].lastIndexOf('/'));
                    folder = folder.substring(folder.lastIndexOf('/') + 1) + "/";
                    createFAF(MS_Source + folder, MS_FAF + folder, MB_files_also);
                } else if (MB_files_also) {
                    String file = files[i].substring(files[i].lastIndexOf('/') + 1);
                    msfs = null;
                    msfs = new MediaViewer_FS(MS_Source + file);
                    if (msfs.exists()) {
                        copyFile(MS_Source + file, MS_FAF + file, 25600);
                    }
                    msfs = null;
                }
            }
            msfs = null;
            files = null;
        }
        return;
    }

    /**
     * Copies src to dest block by block and returns true when the end of src is reached without an
     * exception. Identical path strings return false at once. The source is opened first, then
     * dest is deleted and recreated before any data moves, so an existing dest is replaced even if
     * the copy fails later.
     */
    public static boolean copyFile(String src, String dest, int blockSize) {
        if (src.equals(dest)) {
            return false;
        }
        int bytes_buffered = 0;
        byte[] data = null;

        FileConnection fsSrc = null;
        DataInputStream DIS_fsSrc = null;

        FileConnection fsDest = null;
        DataOutputStream DOS_fsDest = null;
        boolean CV_RetBool = false;
        try {
            fsSrc = (FileConnection) Connector.open("file://" + src, Connector.READ);
            DIS_fsSrc = fsSrc.openDataInputStream();

            fsDest = (FileConnection) Connector.open("file://" + dest, Connector.READ_WRITE);
            if (fsDest.exists()) {
                fsDest.delete();
            }
            fsDest.create();
            DOS_fsDest = fsDest.openDataOutputStream();

            int len = 0;
            // Loops until read returns 0 or -1, with bytes_buffered counting the bytes written so
            // far. A blockSize of 0 makes the first read return 0, leaving dest empty and the
            // result true.
            do {
                data = new byte[blockSize];
                len = DIS_fsSrc.read(data, 0, blockSize);
                if (len > 0) {
                    //последний кусок файла
                    if (len < blockSize) {
                        // On a short read, the stream is reopened and skipped to bytes_buffered so
                        // exactly len bytes land in an array of that size. With 60000 bytes and a
                        // 25600 block, two full blocks are written; then the reopened stream skips
                        // 51200, the last 8800 bytes go out, and the next read ends the loop.
                        DIS_fsSrc.close();
                        DIS_fsSrc = fsSrc.openDataInputStream();
                        DIS_fsSrc.skip(bytes_buffered);
                        data = null;
                        data = new byte[len];
                        len = DIS_fsSrc.read(data, 0, len);
                        if (len > 0) {
                            DOS_fsDest.write(data, 0, data.length);
                            DOS_fsDest.flush();
                        }
                    } else {
                        DOS_fsDest.write(data, 0, data.length);
                        DOS_fsDest.flush();
                    }
                    bytes_buffered += len;
                }
                data = null;
            } while (len > 0);
            CV_RetBool = true;
        } catch (Exception e) {
            CV_RetBool = false;
            System.out.println(e.getMessage());
        } finally {
            // Streams are closed before their connections, source first. A failure while closing
            // is only printed and doesn't change the result.
            try {
                if (DIS_fsSrc != null) DIS_fsSrc.close();
                DIS_fsSrc = null;
                if (fsSrc != null) fsSrc.close();
                fsSrc = null;
                if (DOS_fsDest != null) DOS_fsDest.close();
                DOS_fsDest = null;
                if (fsDest != null) fsDest.close();
                fsDest = null;
                data = null;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return CV_RetBool;
    }

    /**
     * Reads the stored path as a resource from the application's own archive. The buffer is sized
     * from available() and filled with a single read. Returns null if the resource is missing or
     * reading fails.
     */
    public byte[] readFromJAR() {
        byte[] buff = null;
        try {
            InputStream jsrStream1 = getClass().getResourceAsStream(MV_Path);
            buff = new byte[jsrStream1.available()];
            jsrStream1.read(buff);
            jsrStream1.close();
            jsrStream1 = null;
        } catch (Exception ioe) {
            System.out.println(ioe.getMessage());
            buff = null;
        }
        return buff;
    }

    /**
     * Leaves the connection open for the returned stream. The caller must pass the stream to
     * closeInputStream on this same instance, which closes both.
     */
    public DataInputStream openDataInputStream() {
        DataInputStream DIS = null;
        try {
            open(Connector.READ);
            DIS = MV_Connection.openDataInputStream();
        } catch (Exception e) {
            String CS_Error = e.getMessage();
            System.out.println(CS_Error);
            DIS = null;
        }
        return DIS;
    }

    /**
     * The connection is closed even when closing the stream fails.
     */
    public void closeInputStream(InputStream CV_InpStrem) {
        try {
            CV_InpStrem.close();
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
        close();
    }

    /**
     * Like write, this empties the file by deleting and recreating it. The returned stream's
     * connection stays open until closeOutputStream is called on this instance.
     */
    public DataOutputStream openDataOutputStream() {
        DataOutputStream DOS = null;
        try {
            open(Connector.READ_WRITE);
            if (MV_Connection.exists()) {
                MV_Connection.delete();
            }
            MV_Connection.create();
            DOS = MV_Connection.openDataOutputStream();
        } catch (Exception e) {
            String CS_Error = e.getMessage();
            System.out.println(CS_Error);
            DOS = null;
        }
        return DOS;
    }

    /**
     * Flushes and closes the stream, then closes the connection even if that failed.
     */
    public void closeOutputStream(OutputStream CV_OutStrem) {
        try {
            CV_OutStrem.flush();
            CV_OutStrem.close();
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
        close();
    }
}
