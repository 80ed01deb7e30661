/*
 * Returns the BankSessionHandler mapped to a protocol name, or null when the map is unset or has
 * no entry for it.
 */
package com.dallanex.bank;

import java.util.Map;

public class BankSessionHandlerFactory {
	
	private Map sessionHandlers;
	
	public BankSessionHandler getSessionHandler(String protocol) {
		if (this.sessionHandlers != null) {
			return (BankSessionHandler)sessionHandlers.get(protocol);
		}
		return null;
	}
	
	public Map getSessionHandlers() {
		return sessionHandlers;
	}

	public void setSessionHandlers(Map sessionHandlers) {
		this.sessionHandlers = sessionHandlers;
	}
	
}
