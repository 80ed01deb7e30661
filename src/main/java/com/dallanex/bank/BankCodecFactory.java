/*
 * Builds a MINA DemuxingProtocolCodecFactory from two injected collections: encoder instances
 * stored as map values, and decoder class names listed as strings. registcoder makes a new factory
 * on each call and registers encoders first, then decoders. Both setters must be called first,
 * because a null collection throws before either try block is reached.
 */
package com.dallanex.bank;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.filter.codec.demux.DemuxingProtocolCodecFactory;
import org.apache.mina.filter.codec.demux.MessageEncoder;

/**
 * 银行通道codefactory.
 */
public class BankCodecFactory {
	private static final Log logger = LogFactory.getLog(BankCodecFactory.class);

	private List decoderClassList;

	private Map encoderClassList;

	public DemuxingProtocolCodecFactory registcoder() {
		// 初始化codec filter
		DemuxingProtocolCodecFactory factory = new DemuxingProtocolCodecFactory();

		// 循环声明编码器
		Iterator it = encoderClassList.keySet().iterator();
		// Keys are only used to look up values. A value that is not a MessageEncoder throws
		// ClassCastException, so that entry is logged and skipped while the rest still register.
		while (it.hasNext()) {
			try{
				String key = (String) it.next();
				factory.register((MessageEncoder) encoderClassList.get(key));
			}catch(Exception e){
				logger.error("",e);
			}
		}

		// 循环声明解码器
		for (int i = 0; i < decoderClassList.size(); i++) {
			try{
				// Each entry must be a fully qualified class name. A name that cannot be loaded or
				// registered is logged and skipped.
				factory.register(Class.forName((String) decoderClassList.get(i)));		
			}catch(Exception e){
				logger.error("",e);
			}
		}
		return factory;
	}

	/**
	 * @return the decoderClassList
	 */
	public List getDecoderClassList() {
		return decoderClassList;
	}

	/**
	 * @param decoderClassList
	 *            the decoderClassList to set
	 */
	public void setDecoderClassList(List decoderClassList) {
		this.decoderClassList = decoderClassList;
	}

	/**
	 * @return the encoderClassList
	 */
	public Map getEncoderClassList() {
		return encoderClassList;
	}

	/**
	 * @param encoderClassList
	 *            the encoderClassList to set
	 */
	public void setEncoderClassList(Map encoderClassList) {
		this.encoderClassList = encoderClassList;
	}

}
