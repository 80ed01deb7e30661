/*
 * Static byte helpers: hex dumps built from precomputed nibble tables, UTF-8 decoding that stops
 * at a zero byte, two-byte char encoding and decoding, big-endian integer packing, and BCD
 * conversion where bcd2Str and str2Bcd form a round-trip pair. Apart from the lookup tables, which
 * are filled once and only read afterwards, no state is shared.
 */
package com.dallanex.ice.common.util;

import java.nio.ByteBuffer;

public class Commlib {


	private static final byte[] highDigits;
	private static final byte[] lowDigits; 
	
	static {
	        // For each byte value the two tables hold the hex digit of its high and its low
	        // nibble, so 0xAB looks up 'A' and 'B'.
	        byte[] digits = {
	            '0', '1', '2', '3', '4', '5', '6', '7',
	            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	        };
	        int i;
	        byte[] high = new byte[256];
	        byte[] low = new byte[256];

	        for (i = 0; i<256; i++) {
	            high[i] = digits[i >>> 4];
	            low[i] = digits[i & 0x0F];
	        }
	        highDigits = high;
	        lowDigits = low;
	}
	
	
	
	/**
	 * Renders at most maxLength bytes as uppercase hex pairs joined by commas and appends "..."
	 * when bytes are cut. For example, {0x01,0xAB,0xFF} with maxLength 2 gives "01,AB...", an
	 * empty array gives "empty", and a maxLength of 0 is rejected.
	 */
	public static String getHexdump(byte[] buff, int maxLength) {
	        ByteBuffer buf = ByteBuffer.allocate(buff.length);
	        buf.put(buff);
	        buf.flip();
	        if (maxLength == 0) {
	            throw new IllegalArgumentException(
	                    "lengthLimit: " + maxLength + " (expected: 1+)");
	        }


	        boolean truncate = buf.remaining() > maxLength;
	        int size = truncate? maxLength : buf.remaining();
	        if (size == 0) {
	            return "empty";
	        }
	        StringBuffer hexDump = new StringBuffer(size * 3 + 3);

	        int oldPos = buf.position();
	        int b = buf.get() & 0xFF;
	        hexDump.append((char) highDigits[b]);
	        hexDump.append((char) lowDigits[b]);
	        size --;
	        for (; size > 0; size --) {
	            hexDump.append(',');
	            b = buf.get() & 0xFF;
	            hexDump.append((char) highDigits[b]);
	            hexDump.append((char) lowDigits[b]);
	        }
	        buf.position(oldPos);
	        
	        if (truncate) {
	            hexDump.append("...");
	        }
	        return hexDump.toString();
	    }
	
	 /**
	  * Decodes the bytes before the first zero byte as UTF-8, so {0x41,0x42,0x00,0x43} gives "AB";
	  * any decoding exception yields "".
	  */
	 public static String BytesToString(byte[] bs) {
	        int i = 0;
	        byte[] bs1 = new byte[bs.length];

	        int j = -1;
	        // 截取到第一个0字节为止
	        for (i = 0; i < bs1.length; i++) {
	            bs1[i] = bs[i];
	            if (bs1[i] == 0) {
	                j = i;
	                break;
	            }

	        }
	        // Without a zero the whole array is decoded; a zero at index 0 gives "".
	        j = j == -1 ? bs.length : j;
	        try {
	            return new String(bs1, 0, j, "UTF-8");
	        } catch (Exception e) {
	            return "";
	        }
	    }
	    
	    /**
	     * Writes each UTF-16 char as two bytes, high byte first, so "A" becomes {0x00,0x41}; null
	     * or empty input returns null.
	     */
	    public static byte[] gb2312_to_ucs2(String str) {
	        if (str == null || str.length() <= 0) {
	            return null;
	        }
	        byte[] bucs2 = new byte[str.length() * 2];
	        for (int i = 0; i < str.length(); i++) {
	            char ch = str.charAt(i);
	            bucs2[2*i] = (byte)((ch >> 8) & 0xFF);
	            bucs2[2*i + 1] = (byte)(ch & 0xFF);
	        }
	        return bucs2;
	    }
	    
	    /**
	     * Reverses that encoding; an odd trailing byte is dropped, so three bytes give one char,
	     * and null or empty input returns null.
	     */
	    public static String ucs2_to_gb2312(byte[] bucs2) {
	        if (bucs2 == null || bucs2.length <= 0) {
	            return null;
	        }
	        int iLen = bucs2.length / 2;
	        char[] ch = new char[iLen];
	        for (int i = 0; i < iLen; i++) {
	            char c = 0;
	            c |= (((char)bucs2[2*i]) & 0xFF) << 8;
	            c |= ((char)bucs2[2*i + 1]) & 0xFF;
	            ch[i] = c;
	        }
	        return new String(ch);
	    }

	    
	  

		/**
		 * Unsigned value of a byte: -1 gives 255.
		 */
		public  static int ByteToInt(byte b)
		{
			if (b>=0) return b;
			else return ( 256+b );
		}
		
		
		/**
		 * Reads the array as big-endian unsigned: {0x01,0x02} gives 1*256+2 = 258; null or empty
		 * input gives 0.
		 */
		public static int byteArr2Int(byte[] b)
		{
			if (b==null) return 0;
			int r=0;
			for(int i=b.length-1;i>=0;i--)
				r+=Commlib.ByteToInt(b[i])<<(8*(b.length-i-1));
			return r;
		}
		public static byte[] int2ByteArr(int x,int len)
		{
			// Fills len bytes most significant first, keeping x's low bytes: int2ByteArr(258,2)
			// gives {0x01,0x02}.
			byte[] b=new byte[len];for (int i=len-1;i>=0;i--) b[i]=(byte)(x>>(8*(len-i-1)));return b;
		}
		
		
		
		 /**
	     * 将bcd码转化为字符串，一字节的bcd包括两位数字
	     * 其中的A,B,C,D,E,F分别为0xa,0xb,0xc,0xd,0xe,0xf
	     * arr中的每个字节到字符串的转化如下，首先将字节的高半字节转化
	     * 为字符0-9,a-f，然后将字符串转化为一个字节的高半字节，同样
	     * 的到字节的低半字节，然后求两者的或
	     * @param arr bcd的一个byte的数组
	     * @return bcd编码对应的字符串
	     */
	    public static synchronized String bcd2Str(byte[] arr) {
	        StringBuffer s = new StringBuffer(arr.length*2);
	        for (int i=0;i<arr.length;i++) {
	            s.append(Integer.toHexString((byte)((arr[i] & 0xf0)>>>4)));
	            s.append(Integer.toHexString((byte) (arr[i] & 0x0f)));
	        }
	        // Digits come out lowercase and only one leading '0' is dropped, so {0x01,0x38} gives
	        // "138" and {0x00,0x12} gives "012".
	        return s.toString().substring(0,1).equalsIgnoreCase("0") ?
	                s.toString().substring(1) : s.toString();
	    }

	    /**
	     * 将字符串转化为bcd码
	     * 参见方法bcd2str()
	     * @param s 要转化的字符串
	     * @return 该字符串的bcd码
	     */
	    public static synchronized byte[] str2Bcd(String s) {
	        int tmp = s.length();
	        // An odd-length string gets a leading '0' so its digits pair up: "138" becomes "0138"
	        // and encodes to {0x01,0x38}, which bcd2Str turns back into "138".
	        if (tmp%2 != 0){
	            s = "0"+s;
	            tmp = s.length();
	        }
	        byte[] b = new byte[tmp];
	        tmp = tmp>=2? tmp/2 : tmp;
	        byte[] nn = new byte[tmp];
	        byte[] n = s.getBytes();
	        for(int i=0;i<s.length()/2;i++){
	            int j , k ;
	            // Each character is read as a hex digit, and lowercase and uppercase letters both
	            // count from 10.
	            if (n[2*i] >= '0' && n[2*i] <= '9')
	                j = n[2*i] - '0';
	            else if (n[2*i] >= 'a' && n[2*i] <= 'z')
	                j = n[2*i] - 'a' + 0x0a;
	            else
	                j = n[2*i] - 'A' + 0x0a;

	            if (n[2*i+1] >= '0' && n[2*i+1] <= '9')
	                k = n[2*i+1] - '0';
	            else if (n[2*i+1] >= 'a' && n[2*i+1] <= 'z')
	                k = n[2*i+1] - 'a' + 0x0a;
	            else
	                k = n[2*i+1] - 'A' + 0x0a;

	            int a = (j << 4) + k;
	            nn[i] = (byte)a;
	        }
	        return nn;
	    }


	    public static void main(String []args) {
	       System.out.println(4+16+1040);
	    }


}
