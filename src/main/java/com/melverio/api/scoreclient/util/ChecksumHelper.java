package com.melverio.api.scoreclient.util;

import java.security.MessageDigest;
import java.util.Arrays;

public class ChecksumHelper {

	
	/**
	 * Converts each byte to two lowercase hex digits. The & 0xFF stops negative bytes from
	 * sign-extending, so -1 gives "ff" rather than "ffffffff".
	 */
	public static String byte2HexStr(byte[] b) {
		String stmp = "";
		StringBuilder sb = new StringBuilder("");
		for (int n = 0; n < b.length; n++) {
			stmp = Integer.toHexString(b[n] & 0xFF);
			// Pads one-digit values, so 0x0A gives "0a" and the output is always twice the input
			// length.
			sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
		}
		return sb.toString().toLowerCase();
	}
	
	/**
	 * Returns 32 hex characters, or "" if the digest or encoding lookup throws. The two framed
	 * strings are each digested, and the 64 hex characters are then digested again.
	 */
	public static String checksum(String name, String score, double currentTime) {
		
		String result = "";
		
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			String hashA = "!@#$%" + name + score + currentTime;
			String hashB = name + score + currentTime + "^&*()";
			
			// digest() resets md, so the same instance can be reused for the second and final
			// passes.
			String hashrA = byte2HexStr(md.digest(hashA.getBytes("UTF-8")));
			String hashrB = byte2HexStr(md.digest(hashB.getBytes("UTF-8")));
			hashA = hashrA + hashrB;
			
			hashrA = byte2HexStr(md.digest(hashA.getBytes("UTF-8")));			
			result = hashrA;
		} catch (Exception e) {
			;
		}
		return result;
	}	
	
    private static final int ITEM_LENGTH = 8; 

    private static final int PRIME1 = 37; 

    private static final int PRIME2 = 37;

    /**
     * return the hash code of the string.
     */
    public static int hash(String keyString) { 
        int j, h;
        for(j = 0, h = 0; j < keyString.length(); j++){
            h = h * PRIME1 + PRIME2 * keyString.charAt(j);
        }
        return (h & 0x7FFFFFFF);
    }
    
    public static String hashString(String str) {
    	int hash = hash(str);
    	// Always eight characters: 3589 gives "00003589", and 2147483647 keeps its last eight
    	// digits, "47483647".
    	return valueOfInt(hash, ITEM_LENGTH);
    }
    /**
     * return string of int in the specified length. padding 0 in front of the string if the origin 
     * string is not long enough to the length.
     */
    public static String valueOfInt(int i, int length) {
    	return valueOfString(String.valueOf(i), length);
    }
    
    /**
     * return the string in the specified length. padding 0 in front of the string if the origin 
     * string is not long enough to the length.
     */
	public static String valueOfString(String origin, int length) {
		String ret = origin;
		int len = origin.length();
		if (len >= length) {
			ret = origin.substring(len - length);
		} else {
			char[] zeros = new char[length - len];
			Arrays.fill(zeros, '0');
			ret = new String(zeros) + origin;
		}
		return ret;
	}
}
