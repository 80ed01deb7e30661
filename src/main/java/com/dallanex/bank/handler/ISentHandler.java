/*
 * Callback run with a message after it has been sent on a session.
 */
package com.dallanex.bank.handler;

import org.apache.mina.common.IoSession;

public interface ISentHandler {
	public void messageSent(IoSession session, Object message) throws Exception;
}
