/*
 * Computes MD5 digests using one MessageDigest per instance, reset before every digest. The String
 * variants hash data.getBytes(), so their results follow the platform default charset.
 */
package com.dallanex.ice.common.util;

import java.security.MessageDigest;

public class Md5 {
	MessageDigest alg;  
	public Md5(){
		try {
			alg = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 public byte[]  encrypt(String data)
	 {	   
		return	computeDigest(data.getBytes());
 	}
	 
	 public String  toEncrypt(String data)
	 {	   
		return	TocomputeDigest(data.getBytes());
	}
	 public byte[] computeDigest( byte[] input )
	 {
	  byte[] output = null;
	  try {
		  alg.reset();
		  alg.update(input);
		  return alg.digest();
	  } catch( Exception e ) {
		  e.printStackTrace();
	  }
	  return output;
	 }
	 
	 
	 public String  TocomputeDigest( byte[] input )
	 {
	  byte[] output = null;
	  try {
		  alg.reset();
		  alg.update(input);		  
		  output  =alg.digest();
		  // ISO-8859-1 maps each of the 16 digest bytes to one char, so the string holds the raw
		  // digest rather than hex.
		  return new String(output,"ISO-8859-1");
	  } catch( Exception e ) {
		  e.printStackTrace();
		  return null;
	  }
	 }
}
