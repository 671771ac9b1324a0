/*
 * A hashtable describing one SMS recipient, with typed setters and getters that keep every value
 * as text, and a binary form made of UTF key and value pairs.
 */
package Plugins.SMSSender;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class SMSSender_C extends Hashtable {

	public SMSSender_C() { super(); }
	public SMSSender_C(byte[] data) { super(); parse(data); }
	public SMSSender_C(DataInputStream in) {
		super(); parse(in);
	}
	/**
	 * Writes each entry as writeUTF key then writeUTF value, in hashtable order; every value must
	 * be a String, which the set methods ensure. Returns null if a write fails.
	 */
	public byte[] toByteArray() {
		ByteArrayOutputStream stm = new ByteArrayOutputStream();
		DataOutputStream ds = new DataOutputStream(stm);
		String key;
		String val;
		Enumeration keys = keys();
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			val = (String) get(key);
			try { ds.writeUTF(key); ds.writeUTF(val); } catch (IOException e) { return null; }
		}
		byte[] data = stm.toByteArray();
		if (data==null) { data = new byte[0]; }
		return data;
	}
	/**
	 * Clears the table, then reads key and value pairs while bytes remain; a read error ends
	 * parsing quietly, keeping the pairs read so far.
	 */
	public void parse(DataInputStream in) {
		clear();
		try {
			while (in.available()>0) {
				put(in.readUTF(),in.readUTF());
			}
		} catch (IOException e) { }
	}
	public void parse(byte[] data) {
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(stream);
		parse(in);
	}
	
	public void set(String key, String val) {
		put(key,val);
	}
	public void set(String key, int val) {
		put(key,Integer.toString(val));
	}
	public void set(String key, long val) {
		put(key,Long.toString(val));
	}
	/**
	 * Booleans are stored as "1" or "0"; getBoolean treats only "1" as true.
	 */
	public void set(String key, boolean val) {
		put(key,val?"1":"0");
	}
	
	public String getString(String key) {
		return containsKey(key)? (String)get(key) : "" ;
	}
	/**
	 * Returns 0 for a missing key; a present non-numeric value makes parseInt throw
	 * NumberFormatException.
	 */
	public int getInt(String key) {
		int i=0;
		if (containsKey(key)) {
			i=Integer.parseInt(getString(key));
		}
		return i;
	}
	public long getLong(String key) {
		long l=0;
		if (containsKey(key)) {
			l=Long.parseLong(getString(key));
		}
		return l;
	}
	public boolean getBoolean(String key) {
		return containsKey(key)?getString(key).equals("1"):false;
	}
}
