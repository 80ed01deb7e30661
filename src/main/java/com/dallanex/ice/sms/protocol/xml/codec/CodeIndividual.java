/*
 * Turns one UmSubmit into a list of submits for long content. It picks the inherited codec-mode or
 * split-mode parser by comparing mode with CODEC_MODE, then renumbers every entry but the first;
 * buildMsgId stamps the member message id from MeqJob.
 */
package com.dallanex.ice.sms.protocol.xml.codec;

import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.kernel.sms.services.ICodeIndividual;

import java.util.List;

/**
 * <p>Title:ShortMessageCenter</p>
 * <p>Description: 对业务处理有个性的类，通过继承实现业务的个性化处理。
 * ParseLongContent负责对长短信的处理，将短信内容分割后分别装入UM消息的消息内容中，
 * 生成短信数组返回。</p>
 */

public class CodeIndividual extends ICodeIndividual {
    /**
     * 实现抽象方法。
     * 负责对长短信内容的解析，并生成UMSubmit数组。
     *
     * @param umSub    待分割的UMSUBMIT
     * @param lContent 分割参数
     * @param mode     "Codec"编码模式，其他为分割模式
     * @return List 生成的短信数组
     */
    public List ParseLongContent(UmSubmit umSub, int lContent,
                                 String mode) {
        List UmSbs = null;
        //依据模式的不同以及内容类型的不同，可以表现为不同的集合，供上层生成相应的UMSUBMIT数组，从而体现个性化服务
        if (CODEC_MODE.equals(mode)) {
            UmSbs = defaultCodecModeParse(umSub, lContent);
        } else {
            UmSbs = defaultSplitModeParse(umSub, lContent);
        }
        // 除第一条外，其余短信重新生成序列号
        for (int i = 0; i < UmSbs.size(); i++) {
            // Entry 0 keeps the sequence id the parser gave it; for a three-part list, entries 1
            // and 2 each receive a new value from Seq.getSeq().
            if (i != 0)
                ((UmSubmit) UmSbs.get(i)).setSeqId(String.valueOf(Seq.getSeq()));
        }
        return UmSbs;
    }

    /**
     * 给MsgId一个赋值，实现了父类的抽象方法
     *
     * @param umSub UmSubmit
     */
    public void buildMsgId(UmSubmit umSub) {
        //业务自定义产生msgid
        umSub.setMemberMsgId(MeqJob.getStrMsgid());
    }

}
