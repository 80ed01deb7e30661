/*
 * Answers a terminate request with a UmTerminateRes carrying the same sequence id; the session is
 * left open by this handler.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmTerminate;
import com.dallanex.ice.kernel.sms.message.UmTerminateRes;

import org.apache.mina.common.IoSession;

public class Client_Terminate_Handler extends Client_Default_Handler {

	public void messageReceived(IoSession session, Object message) throws Exception {
		UmTerminate exit = (UmTerminate) message;
		log.info("M->B\texit\tseqid:" + exit.getSeqId());
		UmTerminateRes extRes = new UmTerminateRes();
		extRes.setSeqId(exit.getSeqId());
		session.write(extRes);
	}

}
