/*
 * Contract for objects that supply a coder through registcoder.
 */
package com.dallanex.ice.kernel.sms.services;

public interface ICodeFactory {
    public Object registcoder();

}
