/*
 * Splits one UmSubmit whose content is GB-encoded into several submits that each fit a size limit,
 * in one of two ways. Codec mode re-encodes the text as UCS-2 and puts a six-byte binary header on
 * each chunk. Split mode cuts the text by characters and puts a visible "(i/n)" prefix on each
 * piece. Protocol subclasses pick a mode in ParseLongContent and supply buildMsgId. Both helpers
 * return the submit unchanged, in a one-element list, when its format is not GB.
 */
package com.dallanex.ice.kernel.sms.services;

import com.dallanex.ice.kernel.sms.message.UmAbstract;
import com.dallanex.ice.kernel.sms.message.UmSubmit;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 规范协议编解码的长内容拆分、合样等差异化
 * </p>
 */

public abstract class ICodeIndividual {
	//长短信处理模式配置，规范接口应根据协议特点，在
	//实现类中等配置来改变默认处理模式
	//包含两种模式 1、直接合成二进制码（适用于wapPush长短信）
	//2、按照短信内容拆分转码处理
	public static final String SPLIT_MODE = "Split";
	/**
	 * Mode strings are compared by value in subclasses, so callers must pass exactly "Split" or
	 * "Codec".
	 */
	public static final String CODEC_MODE = "Codec";
	
	//长短信内容处理差异化
	public abstract List ParseLongContent(UmSubmit obj ,int cmmpmaxsize ,String mode);
	
	//获取MSG_ID
	public abstract void buildMsgId(UmSubmit submit);
	
	//合成编码；处理模式，合成二进制码 适用于Wappush 短信（不解码）
	protected List defaultCodecModeParse(UmSubmit obj, int msgLength)
	{
		// If an exception occurs, this method returns the parts built so far, not null.
		List msgList = new ArrayList();
		
		try 
		{
			// sign() runs before the format check, so it runs even when the submit is returned
			// unsplit.
			obj.sign();
			byte[] buf = obj.getMsgContent();
			
			if (obj.getMsgFmt() != UmAbstract.MsgFmt_GB)
			{
				msgList.add(obj);
				return msgList;
			}
			
			// The format is set on the original before cloning, so every clone is marked UCS-2.
			obj.setMsgFmt(UmAbstract.MsgFmt_UCS2);
			
			// The GB bytes are decoded as GBK and re-encoded as big-endian UTF-16 without a
			// byte-order mark, which is two bytes for each BMP character.
			byte[] content = (new String(buf, "GBK")).getBytes("UnicodeBigUnmarked");
			int len = content.length;
			// The byte budget per part is msgLength*2-6, which is always even, so no two-byte unit
			// is split across parts. For msgLength 70 the budget is 134, and 300 bytes become 3
			// parts of 134, 134 and 32. Empty content gives zero parts. If msgLength is 3 the
			// division throws and the catch below returns an empty list.
			int allen = msgLength * 2 - 6;
			int curPkTotal = len / allen;
			if (len % allen != 0)
			{
				curPkTotal++;
			}
			
			// This is read once before the loop, so every part carries the same value in header
			// byte 3 and the parts can be matched up.
			int longSmCode = UmAbstract.getLONG_SM_CODE_HEAD_3();

			for (int i = 0; i < curPkTotal; i++) 
			{
				UmSubmit submitTmp = (UmSubmit) obj.clone();
				if (submitTmp == null) 
				{
					return null;
				}
				submitTmp.setTpUdhi((byte) 1);

				int fromindex, toindex;
				fromindex = i * allen;
				toindex = fromindex + allen;
				if (i == curPkTotal - 1) 
				{
					toindex = len;
				}

				// Each buffer is sized exactly to the header plus its chunk, so array() returns
				// only the bytes written.
				ByteBuffer orderNotify = ByteBuffer.allocate(6 + toindex- fromindex);

				byte[] headInfo = new byte[6];
				headInfo[0] = (byte) UmAbstract.LONG_SM_CODE_HEAD_0;
				headInfo[1] = (byte) UmAbstract.LONG_SM_CODE_HEAD_1;
				headInfo[2] = (byte) UmAbstract.LONG_SM_CODE_HEAD_2;
				headInfo[3] = (byte) longSmCode;
				// The part count and the one-based index are stored as single bytes, as are
				// PkTotal and PkNumber below.
				headInfo[4] = (byte) curPkTotal;
				headInfo[5] = (byte) (i + 1);

				for (int k = 0; k < 6; k++)
					orderNotify.put(headInfo[k]);

				for (int j = fromindex; j < toindex; j++)
				{
					orderNotify.put(content[j]);
				}

				byte[] contentSend = orderNotify.array();
				submitTmp.setPkTotal((byte) curPkTotal);
				submitTmp.setPkNumber((byte) (i + 1));
				submitTmp.setMsgContent(contentSend);
				submitTmp.setMsgLength((byte) submitTmp.getMsgContent().length);
				msgList.add(submitTmp);

			}
			return msgList;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return msgList;
	}
	
	//分割编码，按照短信内容进行拆分,
	protected List defaultSplitModeParse(UmSubmit obj, int msgLength)
	{
		try
		{
			obj.sign();

			List msgList = new ArrayList();
			if (obj.getMsgFmt() != UmAbstract.MsgFmt_GB)
			{
				msgList.add(obj);
				return msgList;
			}
			
			String sendContent = new String(obj.getMsgContent(), "gbk");
			String headContent = null;

			int len = sendContent.length();
			// The budget here counts characters. It is msgLength minus 5, the length of a prefix
			// like "(1/3)". For msgLength 70, 150 characters become 3 parts of 65, 65 and 20. If
			// msgLength is 5 the division throws and the method returns null.
			int allen = msgLength - 5;
			int curPkTotal = len / allen;
			if (len % allen != 0)
			{
				curPkTotal++;
			}
			
			for (int i = 0; i < curPkTotal; i++) 
			{
				UmSubmit submitTmp = (UmSubmit) obj.clone();
				StringBuffer buffer = new StringBuffer();
				if (submitTmp == null) 
				{
					return null;
				}

				int fromindex, toindex;
				fromindex = i * allen;
				toindex = fromindex + allen;
				if (i == curPkTotal - 1) 
				{
					toindex = len;
				}

				// The prefix grows past five characters once the index or total reaches two
				// digits, so those parts can exceed msgLength.
				buffer.append("(");
				buffer.append(i + 1);
				buffer.append("/");
				buffer.append(curPkTotal);
				buffer.append(")");

				buffer.append(sendContent.substring(fromindex, toindex));
				headContent = buffer.toString();
				
				submitTmp.setMsgContent(headContent.getBytes("gbk"));
				submitTmp.setMsgLength((byte) submitTmp.getMsgContent().length);
				msgList.add(submitTmp);

			}
			return msgList;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
