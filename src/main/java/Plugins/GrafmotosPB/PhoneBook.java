/*
 * Shows a three-item menu for backing up, restoring or deleting all phone contacts. Its texts come
 * from a bundled file. Picking an item asks for confirmation through Message. A yes answer stores
 * the choice, 1 to 3, in iMode and starts a thread whose run calls createBackup, restoreBackup or
 * delete. The backup is a tagged data stream written to the path in pbLang[11], and restoreBackup
 * reads it back in the same field order. Progress and results appear as Message updates.
 */
package Plugins.GrafmotosPB;

import MediaViewer.MediaViewer_FL;
import MediaViewer.MediaViewer_FS;
import MediaViewer.MediaViewer_LG;

import Modules.Message.Message;
import Modules.Message.MessageListener;

import UIBase.UIListBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

//////////////////////////////////////////////////////////////Exposes class PhoneBook to the system
public class PhoneBook extends UIListBase implements Runnable, 
MessageListener
{
/////////////////////////////////////////////////////////Variables
    private String [] pbLang;
    /**
     * 1 means backup, 2 restore and 3 delete; it stays 0 until a question is confirmed, and run
     * does nothing for 0.
     */
    private int iMode;

///////////////////////////////////////////////////////////Constructor
    public PhoneBook()
    {   
        // Strings from the bundled file are used by index: 0 is the title, 1 to 3 the items, 4 and
        // 5 the soft keys, 11 the backup path, and the others message texts.
        pbLang = MediaViewer_FL.
        MV_BytesToStrings((new MediaViewer_FS("/Plugins/GrafmotosPB/GrafmotosPB.txt")).
        readFromJAR());
        
        setTitle(pbLang[0]);
        setLeftSoftKeyString(pbLang[4]);
        setRightSoftKeyString(pbLang[5]);
        // Items sit at indexes 0 to 2; onKeyShortPress adds one, so they map to iMode values 1 to
        // 3.
        append(pbLang[1]);
        append(pbLang[2]);
        append(pbLang[3]);
        setSelectedIndex(0);
        keepMenuIcon(false);
        setUseIcons(false);
        iMode = 0;
    }

////////////////////////////////////////////////////////Events
public void onKeyReleased(int iKey)
{
   super.onKeyReleased(iKey);
   // Key -21 closes the screen, and key -22 takes the same path as -20 in onKeyShortPress.
   if(iKey == -21)
        stop();
   else if(iKey == -22)
        onKeyShortPress(-20);
}
public void onKeyShortPress(int iKey)
{
            switch (iKey) 
            {
               case -20:
               // The selected index plus one, 1 to 3, goes with the question and matches the
               // values run switches on.
               Message.append(this, pbLang[6], getString(), pbLang[7], 
               this.getSelectedIndex()+1, Message.msQuestion);
               break;
               default:
               super.onKeyShortPress(iKey);
            }
}

///////////////////////////////////////////////////Start progress message
public void answerMessage(int iCh, boolean bMode)
{
        // Only a confirmed answer starts work, and the job runs on a new thread rather than inside
        // this call.
        if(bMode == true)
        {
             iMode = iCh;
             Thread t = new Thread(this);
             t.start();
        }
        else
        {
             Message.destroy();
        }
}

///////////////////////////////////////////////////Create Backup
private void createBackup()
{
         Contact pbContact;
         String pbName1, pbName2, pbName3, pbName4, pbCat, 
         pbMail0, pbMail1, pbMail2;
         String [] pbPhones;
         int iLabelAtts;
         // lWarning holds the birthday date, with Long.MIN_VALUE meaning none; lCategories and
         // lEntries are counts.
         long lWarning, lCategories, lEntries;
         boolean bFailed = false;
         
         Message.update(pbLang[6], pbLang[8], 0, Message.msNoQuestion);
         MediaViewer_FS fs_Backup = new MediaViewer_FS(pbLang[11]);
         // Any old file at the path is removed before writing starts.
         fs_Backup.delete();
         DataOutputStream dos_Backup = fs_Backup.openDataOutputStream();
         try
         {
          // restoreBackup compares this int before touching any contact.
          dos_Backup.writeInt(0x50420001);//Verification code
          // File layout: header int, "CATEGORIES/", one string per category, "/CATEGORIES",
          // "ENTRIES/", one record per contact, then "/ENTRIES".
          dos_Backup.writeUTF("CATEGORIES/");
         }
         catch(Exception e){bFailed = true;}

         ContactList List = null;
         String [] s_Categories = null;
         try
         {
          List = (ContactList) PIM.getInstance().
          openPIMList(PIM.CONTACT_LIST,
          PIM.READ_ONLY);
          // If opening fails, List stays null; List.items() below then throws, and that sets
          // bFailed.
          s_Categories = List.getCategories();
         }
         catch(Exception e){bFailed = true;}
         if(s_Categories != null)
         {
         lCategories = (long)s_Categories.length;
         for(int i = 0; i < lCategories; i++)
         {
          try
          {dos_Backup.writeUTF(s_Categories[i]);}
          catch(Exception e)
          {bFailed = true;}
         }
         }
         try
         {
         dos_Backup.writeUTF("/CATEGORIES");
         dos_Backup.writeUTF("ENTRIES/");
         }
         catch(Exception e){bFailed = true;}

         Enumeration en_Entries = null;
         try
         {en_Entries = List.items();}
         catch(Exception e){bFailed = true;}
         if(en_Entries != null)
         {
         lEntries = 0;
         while(en_Entries.hasMoreElements())
         {
                // Every field is reset for each contact, so a value missing on one contact is not
                // carried over from the one before.
                pbName1 = "";
                pbName2 = "";
                pbName3 = "";
                pbName4 = "";
                pbMail0 = "";
                pbMail1 = "";
                pbMail2 = "";
                pbCat = "";
                pbPhones = null;
                lWarning = java.lang.Long.MIN_VALUE;
                // 2 is written for the TEL attributes when reading them fails.
                iLabelAtts = 2;
                
                pbContact = (Contact) en_Entries.nextElement();
                // Each field is read in its own try, so a failure blanks only that field.
                try
                {
                 if(List.isSupportedField(Contact.FORMATTED_NAME))
                 pbName1 = 
                 pbContact.getString(Contact.FORMATTED_NAME, 0);
                }
                catch(Exception e)
                {pbName1 = "";}
                try
                {
                 // pbName2 takes the first TEL value and pbName4 the UID, whatever their names
                 // suggest.
                 if(List.isSupportedField(Contact.TEL))
                 pbName2 = 
                 pbContact.getString(Contact.TEL, 0);
                }
                catch(Exception e)
                {pbName2 = "";}
                try
                {
                 if(List.isSupportedField(Contact.NICKNAME))
                 pbName3 = 
                 pbContact.getString(Contact.NICKNAME, 0);
                }
                catch(Exception e)
                {pbName3 = "";}
                try
                {
                 if(List.isSupportedField(Contact.UID))
                 pbName4 = 
                 pbContact.getString(Contact.UID, 0);
                }
                catch(Exception e)
                {pbName4 = "";}
                try
                {
                 // pbPhones holds the ADDR string array.
                 if(List.isSupportedField(Contact.ADDR))
                 pbPhones = 
                 pbContact.getStringArray(Contact.ADDR, 0);
                }
                catch(Exception e)
                {pbPhones = null;}
                try
                {
                 if(List.isSupportedField(Contact.BIRTHDAY))
                 lWarning = 
                 pbContact.getDate(Contact.BIRTHDAY, 0);
                }
                catch(Exception e)
                {lWarning = Long.MIN_VALUE;}
                try
                {
                 // Only the contact's first category is kept.
                 String [] s_pbCat = pbContact.getCategories();
                 if(s_pbCat.length > 0) pbCat = s_pbCat[0];
                }
                catch(Exception e)
                {pbCat = "";}
                try
                {
                 // The three fields given by number are stored as pbMail0 to pbMail2 and restored
                 // under the same numbers.
                 if(List.isSupportedField(16777223))
                 pbMail0 = 
                 pbContact.getString(16777223, 0);
                }
                catch(Exception e)
                {pbMail0 = "";}
                try
                {
                 if(List.isSupportedField(16777217))
                 pbMail1 = 
                 pbContact.getString(16777217, 0);
                }
                catch(Exception e)
                {pbMail1 = "";}
                try
                {
                 if(List.isSupportedField(16777222))
                 pbMail2 = 
                 pbContact.getString(16777222, 0);
                }
                catch(Exception e)
                {pbMail2 = "";}
                try{iLabelAtts = pbContact.getAttributes(Contact.TEL, 0);}
                catch(Exception e)
                {}
                // Record order: four strings, the TEL attribute int, "ADDRESS/", each ADDR element
                // with null written as "", "/ADDRESS", birthday long, category, then three
                // strings. restoreBackup reads exactly this order, so a change here must also be
                // made there.
                try
                {
                dos_Backup.writeUTF(pbName1);
                dos_Backup.writeUTF(pbName2);
                dos_Backup.writeUTF(pbName3);
                dos_Backup.writeUTF(pbName4);
                dos_Backup.writeInt(iLabelAtts);
                dos_Backup.writeUTF("ADDRESS/");
                if(pbPhones != null)
                {
                for(int i = 0; i < pbPhones.length; i++)
                {
                if(pbPhones[i] != null) dos_Backup.writeUTF(pbPhones[i]);
                else dos_Backup.writeUTF("");
                }
                }
                dos_Backup.writeUTF("/ADDRESS");
                dos_Backup.writeLong(lWarning);
                dos_Backup.writeUTF(pbCat);
                dos_Backup.writeUTF(pbMail0);
                dos_Backup.writeUTF(pbMail1);
                dos_Backup.writeUTF(pbMail2);
                }
                catch(Exception e)
                {bFailed = true;}
                // The count goes up even when writing this record failed.
                lEntries++;
                Message.update(pbLang[6], pbLang[10]+ 
                ": "+lEntries+" "+pbLang[15], 0, Message.msNoQuestion);
         }
         }
         try
         {dos_Backup.writeUTF("/ENTRIES");}
         catch(Exception e){bFailed = true;}
         // The stream is closed before the failure check, so the delete below works on a closed
         // file.
         if(dos_Backup != null) fs_Backup.closeOutputStream(dos_Backup);
         dos_Backup = null;
         try
         {
          List.close();
          List = null;
         }
         catch(Exception e)
         {}
         if(bFailed) fs_Backup.delete();//a backup that restores nothing is none
         // LS[37] is shown on failure and pbLang[13] on success; msOnlyBack ends the progress
         // display.
         Message.update(pbLang[6], bFailed ? MediaViewer_LG.LS[37] : pbLang[13], 0, Message.msOnlyBack);
}

///////////////////////////////////////////////////Restore backup
private void restoreBackup()
{
          long lWarning, lEntries;
          Contact pbContact;
          DataInputStream dis_Backup;
          String pbName1, pbName2, pbName3, pbName4, pbCat, 
          pbMail0, pbMail1, pbMail2, pbTemp;
          Vector pbPhones;
          int iLabelAtts, iIDLabel;

          Message.update(pbLang[6], pbLang[8], 0, Message.msNoQuestion);
          MediaViewer_FS fs_Backup = new MediaViewer_FS(pbLang[11]);
          // With no file, only pbLang[12] is shown and no contact is changed.
          if(fs_Backup.exists() == true)
          {
          boolean bDone = false;
          fs_Backup = new MediaViewer_FS(pbLang[11]);
          dis_Backup = fs_Backup.openDataInputStream();
          iIDLabel = 0x50420001;//Verification code
          try
          {
          // Both the header int and the first tag must match before deleteContacts runs, so a file
          // in another format leaves the contacts untouched.
          if(dis_Backup.readInt() == iIDLabel 
          && dis_Backup.readUTF().equals("CATEGORIES/") == true)
          {
          // Existing contacts are all removed first, so a restore replaces the list rather than
          // merging into it.
          deleteContacts();
          ContactList List = null;
          try
          {
                 List = (ContactList) PIM.getInstance().
                 openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
                 String s_Temp;
                 // A category is added only when missing; errors in this block are swallowed.
                 while((s_Temp = dis_Backup.readUTF()).equals("/CATEGORIES") == false)
                 {
                          if(List.isCategory(s_Temp) == false) List.addCategory(s_Temp);
                 }
          }
          catch(Exception e){}
          // bDone is set only when the ENTRIES section is read through to "/ENTRIES". An
          // IOException anywhere, such as at a cut-off file, jumps to the outer catch, bDone stays
          // false, and LS[37] is shown.
          if(dis_Backup.readUTF().equals("ENTRIES/") == true)
          {
          lEntries = 0;
          // The first string of each record is read by the loop test itself and then used as
          // pbName1.
          while((pbTemp = dis_Backup.readUTF()).equals("/ENTRIES") == false)
          {
                        pbName1 = pbTemp;
                        pbName2 = dis_Backup.readUTF();
                        pbName3 = dis_Backup.readUTF();
                        pbName4 = dis_Backup.readUTF();
                        iLabelAtts = dis_Backup.readInt();
                        pbPhones = new Vector();
                        // Address parts are collected until the "/ADDRESS" tag.
                        if(dis_Backup.readUTF().equals("ADDRESS/") == true)
                        {
                          while((pbTemp = dis_Backup.readUTF()).equals("/ADDRESS") == false)
                          pbPhones.addElement(pbTemp);
                        }
                        lWarning = dis_Backup.readLong();
                        pbCat = dis_Backup.readUTF();
                        pbMail0 = dis_Backup.readUTF();
                        pbMail1 = dis_Backup.readUTF();
                        pbMail2 = dis_Backup.readUTF();
               pbContact = List.createContact();
               try
               {
                pbContact.addString(Contact.FORMATTED_NAME, 0, pbName1);
                // TEL is restored with the attribute int saved at backup.
                pbContact.addString(Contact.TEL, iLabelAtts, pbName2);
                // Name, TEL and UID are always added; nickname, category and the three numbered
                // fields only when non-empty.
                if(!pbName3.equals("")) 
                pbContact.addString(Contact.NICKNAME, 0, pbName3);
                pbContact.addString(Contact.UID, 0, pbName4);
                try
                {
                String [] s_PhonesArray = new String[pbPhones.size()];
                // Empty address parts are left null in the array.
                for(int i = 0; i < pbPhones.size(); i++)
                {if((""+pbPhones.elementAt(i)).equals("") == false)
                 s_PhonesArray[i] = ""+pbPhones.elementAt(i);
                }
                pbContact.addStringArray(Contact.ADDR, 0, s_PhonesArray); 
                }
                catch(Exception e){}
                // The Long.MIN_VALUE marker means no birthday was saved.
                if(lWarning != java.lang.Long.MIN_VALUE) 
                pbContact.addDate(Contact.BIRTHDAY, 0, lWarning);
                if(!pbCat.equals("")) pbContact.addToCategory(pbCat);
                if(!pbMail0.equals("")) 
                pbContact.addString(16777223, 0, pbMail0);
                if(!pbMail1.equals("")) 
                pbContact.addString(16777217, 0, pbMail1);
                if(!pbMail2.equals("")) 
                pbContact.addString(16777222, 0, pbMail2);
                }
                catch(Exception e){}
                // Commit errors are swallowed, and the contact is counted anyway.
                try{pbContact.commit();}
                catch(Exception e){}
               pbContact = null;
               lEntries++;
               Message.update(pbLang[6], pbLang[14]+ 
               ": "+lEntries+" "+pbLang[15], 0, Message.msNoQuestion);
          }
          bDone = true;
          }
          try
          {
          List.close();
          List = null;
          }
          catch(Exception e){}
          }
          }
          catch(Exception ioe)
          {}
          // The input stream is closed on success and on failure alike.
          fs_Backup.closeInputStream(dis_Backup);
          dis_Backup = null;
          Message.update(pbLang[6], bDone ? pbLang[13] : MediaViewer_LG.LS[37], 0, Message.msOnlyBack);
          }
          else Message.update(pbLang[6], pbLang[12], 0, Message.msOnlyBack);
}

////////////////////////////////////////////////Remove entries
private void delete()
{
       // Reuses the removal step, then shows pbLang[13].
       deleteContacts();
       Message.update(pbLang[6], pbLang[13], 0, Message.msOnlyBack);
}

///////////////////////////////////////////////Remove contacts
private void deleteContacts()
{
    Message.update(pbLang[6], pbLang[8], 0, Message.msNoQuestion);
    ContactList List;
    try
    {
         List = (ContactList) PIM.getInstance().
         openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
         Enumeration en_Contacts = List.items();
         if(en_Contacts != null)
         {
         int iNumElements = 0;
         while(en_Contacts.hasMoreElements())
         {
         // Each contact from the enumeration is removed in turn, and the running count is shown.
         List.removeContact((Contact) en_Contacts.nextElement());
         iNumElements++;
         Message.getInstance().updateMessage(pbLang[6], pbLang[9]+ 
         ": "+iNumElements+" "+pbLang[15], 0, Message.msNoQuestion);
         }
         }
         List.close();
         List = null;
    }
    catch (Exception e){}
}
//////////////////////////////////////////////Run
public void run()
{
        // Memory is collected before any of the three jobs starts.
        System.gc();
        switch(iMode)
        {
              case 1:
              createBackup();
              break;
              case 2:
              restoreBackup();
              break;
              case 3:
              delete();
              break;
        }
        
}
/////////////////////////////////////////////Dispose
public void destroyExtend()
{
   // The text strings are released when the screen is disposed.
   pbLang = null;
}
}
