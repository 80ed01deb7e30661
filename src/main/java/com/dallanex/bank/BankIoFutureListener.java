/*
 * When a connect future completes, copies a shared session array and this connection's slot index
 * onto the new session as the "logins" and "index" attributes, then removes itself from the
 * future. Any exception is logged and not rethrown.
 */
package com.dallanex.bank;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.common.IoFuture;
import org.apache.mina.common.IoFutureListener;
import org.apache.mina.common.IoSession;

/**
 * connect时用于设置IoSession的属性值.
 */
public class BankIoFutureListener implements IoFutureListener {
	private static final Log logger = LogFactory
			.getLog(BankIoFutureListener.class);
	
	/**
	 * Stored by reference. The session handler writes null into logins[index] of this same array
	 * on close or error.
	 */
	private IoSession logins[];
	
	private Integer index;
	
	public BankIoFutureListener(IoSession logins[],Integer index){
	  this.logins = logins;
	  this.index  = index;
	}

	public void operationComplete(IoFuture future) {
		try{
			IoSession session = future.getSession();
			// These attribute names must match the ones BankSessionHandler reads to clear the
			// slot.
			session.setAttribute("index", index);
			session.setAttribute("logins", logins);
			future.removeListener(this);
		}catch (Exception e) {
			logger.error("IoFutureListener: ",e);
		}
		
	}

	public IoSession[] getLogins() {
		return logins;
	}

	public void setLogins(IoSession[] logins) {
		this.logins = logins;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

}
