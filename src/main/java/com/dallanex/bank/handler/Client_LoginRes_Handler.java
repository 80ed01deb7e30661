/*
 * Handles the login reply: on status 0 it records the session in the logins array held as a
 * session attribute, at the slot given by the session's index attribute; otherwise it closes the
 * session.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmLoginRes;

import org.apache.mina.common.IoSession;

public class Client_LoginRes_Handler extends Client_Default_Handler {

	public void messageReceived(IoSession session, Object message) throws Exception {
		UmLoginRes login = (UmLoginRes) message;
		log.info("M->B\tlg_res\tseqid:" + login.getSeqId() + "\tstatus:"
				+ login.getStatus() + "\tLocal:" + session.getLocalAddress());
		if (login.getStatus() == 0) {
			log.info("登陆成功，上下行短信通路建立成功。session index:"
					+ session.getAttribute("index"));

			// 将登陆管道放置于登陆管道列表中
			IoSession[] sessions = (IoSession[]) session.getAttribute("logins");
			// Both attributes must be set on the session beforehand; if either is missing the
			// login still succeeds but the session is not recorded.
			if(sessions!=null){
	           if(session.getAttribute("index")!=null){
	        	   sessions[(Integer)session.getAttribute("index")] = session;
	           }
			}
		} else {
			session.close();
			log.info("登陆失败，请检查用户名和密码，以及程序运行的服务器IP限制。session index:"
					+ session.getAttribute("index"));
		}
	}

}
