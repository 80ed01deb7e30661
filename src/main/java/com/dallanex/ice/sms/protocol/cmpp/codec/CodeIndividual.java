/*
 * CMPP version of the long-message splitter. It routes to codec or split mode and gives each part
 * after the first a fresh sequence id. Message ids come from MeqJob.
 */
package com.dallanex.ice.sms.protocol.cmpp.codec;

import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.kernel.sms.services.ICodeIndividual;

import java.util.List;

public class CodeIndividual extends ICodeIndividual{
	
	public CodeIndividual()
	{}

	public List ParseLongContent(UmSubmit obj ,int cmmpmaxsize ,String mode)
	{	
		List msgList =null;
		// Any mode other than "Codec", including null, falls through to split mode.
		if(ICodeIndividual.CODEC_MODE.equals(mode))
		{
			msgList = defaultCodecModeParse(obj,cmmpmaxsize);
		}else
		{
			msgList = defaultSplitModeParse(obj,cmmpmaxsize);
		}
		
		for(int i=0 ;i<msgList.size();i++)
		{
			// The first part keeps the caller's sequence id, so a reply to it still matches the
			// original request.
			if(i!=0)
			{
				((UmSubmit)msgList.get(i)).setSeqId(String.valueOf(Seq.getSeq()));
			}
		}	
		
		return msgList;
	}
	
	public void buildMsgId(UmSubmit submit)
	{
		submit.setMemberMsgId(MeqJob.getStrMsgid());
	}
	
}
