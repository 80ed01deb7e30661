/*
 * Thin wrapper over the JDK Base64 codec: encode yields a single-line string, while decode and
 * decoder accept MIME-style input and return either text or raw bytes, giving null instead of
 * throwing when the input cannot be decoded.
 */
package com.dallanex.ice.sms.protocol.xml.codec;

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
        String result = java.util.Base64.getEncoder().encodeToString(in);
        return result.replaceAll(lineSep,"");// 去掉硬回车
    }

    public static String decode(String str) {// 对 base64 字符串进行解码

        try {
            byte[] bytes = java.util.Base64.getMimeDecoder().decode(str);
            // The bytes are read in the platform default charset and trimmed of surrounding
            // whitespace.
            String result = new String(bytes);
            return result.trim();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decoder(String str) {// 对 base64 字符串进行解码
        try {
            return java.util.Base64.getMimeDecoder().decode(str);
        } catch (Exception e) {
            return null;
        }
    }

}
