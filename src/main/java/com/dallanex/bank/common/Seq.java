/*
 * Hands out sequence IDs as decimal strings from one shared counter, which starts at a random
 * value below 999999999 and is advanced under the class lock.
 */
package com.dallanex.bank.common;

public class Seq {
    /**
     * 当前流水号，初始为随机值
     */
    public static int Seq_no = (int) ((Math.random()) * 999999999);

    /**
     * 生成一个流水ID, 并更新存储ID的变量
     * 
     * @return 返回一个流水ID
     */
    public static synchronized String getSeq() {
        String id = "0";

        // The value 999999999 is still returned once; the call after it resets the counter and
        // returns "0".
        if (Seq_no > 999999999) {
            Seq_no = 0;
        }

        id = String.valueOf(Seq_no);
        Seq_no++;

        return id;
    }

    /**
     * 重置SEQID
     */
    public static synchronized void resetSeq_no() {
        Seq_no = 0;
    }
}
