/*
 * Logs each login request as it is sent, writing the username and the remote address but a fixed
 * mask in place of the password.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmLogin;

import org.apache.mina.common.IoSession;

public class Client_Login_Handler extends Client_Default_Handler {

	public void messageSent(IoSession session, Object message) throws Exception {
		UmLogin login = (UmLogin) message;
		log.info("B->M\tlogin\tseqid:" + login.getSeqId() + "\tusername:"
				+ login.getUsername() + "\tpassword:******" + "\tRemote:"
				+ session.getRemoteAddress());
	}

}
