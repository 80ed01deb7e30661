package com.dallanex.ice.sms.protocol.xml.codec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Base64 {
    private static final String lineSep;
    static {// 根据不同的操作系统，定义每行的分隔符
        lineSep = System.getProperty("line.separator");
    }

    /**
     * @param in 待编码的字节数组
     * @return String 去掉换行后的Base64字符串
     */
    public static String encode(byte[] in) {// base64 对byte[] 进行编码
        BASE64Encoder enc = new BASE64Encoder();
        String result = enc.encode(in);
        return result.replaceAll(lineSep,"");// 去掉硬回车
    }

    public static String decode(String str) {// 对 base64 字符串进行解码
        BASE64Decoder dec = new BASE64Decoder();

        try {
            byte[] bytes = dec.decodeBuffer(str);
            String result = new String(bytes);
            return result.trim();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decoder(String str) {// 对 base64 字符串进行解码
        BASE64Decoder dec = new BASE64Decoder();
        try {
            return dec.decodeBuffer(str);
        } catch (Exception e) {
            return null;
        }
    }

}
