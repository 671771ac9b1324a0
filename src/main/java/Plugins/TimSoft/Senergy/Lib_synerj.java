package Plugins.TimSoft.Senergy;

import com.motorola.funlight.FunLight;
import com.motorola.funlight.Region;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

// Talks to the firmware through FunLight regions: regions 4-7 carry the parameters,
// region 8 takes the command code, and region 7 returns the result.
public class Lib_synerj {

	/**
	 * Each setparam writes one parameter region. Every command method here writes all of its
	 * parameters before it writes the command code to region 8.
	 */
	public static void setparam1(int value) {
		Region region = FunLight.getRegion(4);
		region.setColor(value);
	}

	public static void setparam2(int value) {
		Region region = FunLight.getRegion(5);
		region.setColor(value);
	}

	public static void setparam3(int value) {
		Region region = FunLight.getRegion(6);
		region.setColor(value);
	}

	public static void setparam4(int value) {
		Region region = FunLight.getRegion(7);
		region.setColor(value);
	}

	/*****
	 * Cpu Functions
	 ****************************************************************/
	public static int readbyte(int address) {
		// The address goes in first. Writing 0 to region 8 then issues the read, and the byte
		// comes back through returntresult.
		setparam1(address);
		Region region = FunLight.getRegion(8);
		region.setColor(0);// read byte
		return returntresult();
	}
	
	/**
	 * toHexString gives unsigned hex without leading zeros: 10 gives "a", -1 gives "ffffffff".
	 */
	public static String readhex(int address) {
		setparam1(address);
		Region region = FunLight.getRegion(8);
		region.setColor(0);// read byte
		int  buf= returntresult();
		return inttohex(buf);
	}

	public static void writebyte(int address, int value) {
		setparam1(address);
		setparam2(value);
		Region region = FunLight.getRegion(8);
		region.setColor(1);
	}

	public static String inttohex(int from) {
		return Integer.toHexString(from);
	}

	public static void reset() {
		Region region = FunLight.getRegion(8);
		region.setColor(2);
	}

	public static void powerdown() {
		Region region = FunLight.getRegion(8);
		region.setColor(4);
	}

	public static void sendtoos(int message, int param0, int param1) {
		setparam1(message);
		setparam2(param0);
		setparam3(param1);
		Region region = FunLight.getRegion(8);
		region.setColor(3);
	}

	/******************Feature functions************************************/
	public static int getfeatureavailability(int feature) {
		setparam1(feature);
		Region region = FunLight.getRegion(8);
		region.setColor(10);
		return returntresult();
	}
	public static int featuregetcurrentstate(int feature) {
		setparam1(feature);
		Region region = FunLight.getRegion(8);
		region.setColor(11);
		return returntresult();
	}
	
	/**
	 * This sends command 18, not the 10 used by getfeatureavailability.
	 */
	public static String getfeatureavailabilityhex(int feature) {
		setparam1(feature);
		
		Region region = FunLight.getRegion(8);
		region.setColor(18);
		int   buf=returntresult();
		return inttohex(buf);
	}
	
	public static int featuregetdefaultstate(int feature) {
		setparam1(feature);
		Region region = FunLight.getRegion(8);
		region.setColor(12);
		return returntresult();
	}
	public static int featuregetvalue(int feature) {
		setparam1(feature);
		Region region = FunLight.getRegion(8);
		region.setColor(13);
		return returntresult();
	}
	/**
	 * The feature id goes to region 4 and the state to region 5 before command 14, and the
	 * returned result is passed back.
	 */
	public static int featurestorestate(int feature, int state) {
		setparam1(feature);
		setparam2(state);
		Region region = FunLight.getRegion(8);
		region.setColor(14);
		return returntresult();
	}
	public static int featurestorevalue(int feature, int value) {
		setparam1(feature);
		setparam2(value);
		Region region = FunLight.getRegion(8);
		region.setColor(15);
		return returntresult();
	}

	/**
	 * Region 7 is also the region setparam4 writes, so fetching a result overwrites any fourth
	 * parameter still pending.
	 */
	public static int returntresult() {
		Region region = FunLight.getRegion(7);
		region.setColor(35);
		region.getControl();
		return region.getColor();
	}
	public static void jmp(int to){
		setparam1(to);
		Region region = FunLight.getRegion(8);
		region.setColor(5);
	}
	
	public static void makedump(){
	     try {
	        String sPath = "/b/dumbp.bin";
	        // The range is half-open: 0x10081388 - 0x10080000 = 0x1388, so 5000 bytes are read,
	        // each with its own command round trip.
	        int iFrom = 0x10080000;
	        int iTo = 0x10081388;
	        FileConnection conConn = (FileConnection)Connector.open(("file://" + sPath), Connector.READ_WRITE);
	        // An existing dump is deleted first so that create() starts an empty file.
	        if (conConn.exists()) { conConn.delete(); }
	        conConn.create();
	        DataOutputStream dosOutput = conConn.openDataOutputStream();
	        for (int i = iFrom; i < iTo; i++) {
	          // writeByte keeps only the low 8 bits of the int that readbyte returns.
	          dosOutput.writeByte(Lib_synerj.readbyte(i));
	          dosOutput.flush();
	        }
	        dosOutput.close();
	        dosOutput = null;
	        conConn.close();
	        conConn = null;
	      } catch (Exception e) {
	        System.out.println(e.getMessage());
	      }
	
	}
	

}
