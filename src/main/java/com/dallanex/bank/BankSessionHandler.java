/*
 * MINA handler for one bank-channel client connection. On creation it puts a protocol codec filter
 * at the head of the chain and registers the receive handlers. On open it sets an idle timeout and
 * writes a login, and each idle period writes an active-test message. Sent messages are routed to
 * send handlers keyed by class name. On close or exception it nulls this session's slot in the
 * shared "logins" attribute array.
 */
package com.dallanex.bank;

import com.dallanex.bank.common.Seq;
import com.dallanex.bank.handler.ISentHandler;
import com.dallanex.ice.kernel.sms.message.UmActiveTest;
import com.dallanex.ice.kernel.sms.message.UmLogin;
import com.dallanex.ice.kernel.sms.services.ICodeIndividual;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.mina.common.IdleStatus;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.LoggingFilter;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.handler.demux.DemuxingIoHandler;
import org.apache.mina.handler.demux.MessageHandler;
import org.apache.mina.handler.demux.UnknownMessageTypeException;

  /**
   * 用于银行通道业务的session处理
   */
public class BankSessionHandler extends DemuxingIoHandler {
  
  protected BankCodecFactory codefactory;

  private Map sendhandlers ;

  private Map receivehandlers ;
  
  private String protocolName ;

  private ICodeIndividual codeIndividual ;
  
  private SMSClient smsClient ;
  
  private static final Logger logger = Logger.getLogger(BankSessionHandler.class);
    
  /**
   * Seconds of no reads and no writes before sessionIdle fires. Applied per session in
   * sessionOpened.
   */
  private int idleTime = 30 ;

  
  public void sessionCreated(IoSession session) throws Exception {
    // 设置session通过协议过滤器进行数据的加解密
    super.sessionCreated(session); 
    // registcoder builds a fresh codec factory for each session. Putting the codec first means
    // handlers and the debug LoggingFilter added last see decoded message objects, not raw bytes.
    session.getFilterChain().addFirst("protocolFilter",
      new ProtocolCodecFilter(this.codefactory.registcoder()));
    
    // 注册消息解析器
    Iterator it = receivehandlers.keySet().iterator();
    // Keys are fully qualified message class names and values are MessageHandler instances. A bad
    // name or value is logged and skipped. The registration is repeated on this one handler object
    // each time a session is created.
    while (it.hasNext()) {
    	try{
	      String key = (String) it.next();
	      super.addMessageHandler(Class.forName(key),(MessageHandler) receivehandlers.get(key));
    	}catch(Exception e){
    		logger.error("",e);
    	}
    }
    
    // Checks the logger of the runtime class, so a subclass's logging level decides this.
    if (Logger.getLogger(this.getClass()).isDebugEnabled()) {   
      session.getFilterChain().addLast("logger", new LoggingFilter());
    }
  }
  
  public void sessionOpened(IoSession session) throws Exception {
	try {  
		// With BOTH_IDLE, a session with neither reads nor writes for idleTime seconds triggers
		// sessionIdle, which keeps the link alive.
		session.setIdleTime(IdleStatus.BOTH_IDLE, idleTime);
		
	    UmLogin login = new UmLogin();
	    // Gives ten digits: month, day, hour, minute and second, with no year. A new formatter is
	    // made per call because SimpleDateFormat is not thread-safe.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
	    String time = dateFormat.format(new Date());
	    login.setSeqId(Seq.getSeq());
	    login.setTimestamp(time);
	    login.setUsername(smsClient.getUsername());
	    login.setPassword(smsClient.getPassword());
	        
	    session.write(login);
	}
	catch(Exception e) {
		// Login build or write errors are only logged. The session stays open without a login
		// having been sent.
		logger.error("",e);	
	}
  }

  /**
   * 连接空闲之后发送active test
   */
  public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
    // Each keep-alive gets its own sequence id, like the login.
    UmActiveTest test = new UmActiveTest();
    test.setSeqId(Seq.getSeq());
    session.write(test);
  }

  public void exceptionCaught(IoSession session, Throwable cause)
    throws Exception {
	// The slot is cleared only when both attributes exist, so sessions not created through
	// ClientConnector or BankIoFutureListener are just closed. sessionClosed will clear the same
	// slot again.
	IoSession[] logins = (IoSession[])session.getAttribute("logins");
	if (logins != null && session.getAttribute("index") != null) {
       logins[((Integer)session.getAttribute("index")).intValue()] = null;		
	}
      session.close();
	  logger.error("session @" + session.getRemoteAddress() + " error ",cause);
  }

  public void sessionClosed(IoSession session) throws Exception {
    IoSession[] logins = (IoSession[])session.getAttribute("logins");
    if (logins != null && session.getAttribute("index") != null) {
      logins[((Integer)session.getAttribute("index")).intValue()] = null;		
    }
    logger.debug("+++++++++shutdown session: @" + session.getRemoteAddress() + "-" + session.getLocalAddress());
  }

  /**
   * 消息发送处理
   */
  public void messageSent(IoSession session, Object message) throws Exception {
	    // Matches the exact runtime class name, so a subclass needs its own entry. A null
	    // sendhandlers map throws NullPointerException here.
	    ISentHandler handler = (ISentHandler)this.getSendhandlers().get(message.getClass().getName());
	    if (handler != null) {
	      handler.messageSent(session,message);
	    } else {
	      throw new UnknownMessageTypeException("No message handler found for message: " + message);
	    }
  }

  public Map getSendhandlers() {
    return sendhandlers;
  }

  public void setSendhandlers(Map sendhandlers) {
    this.sendhandlers = sendhandlers;
  }

  public Map getReceivehandlers() {
    return receivehandlers;
  }

  public void setReceivehandlers(Map receivehandlers) {
    this.receivehandlers = receivehandlers;
  }

  public String getProtocolName() {
    return protocolName;
  }

  public void setProtocolName(String protocolName) {
    this.protocolName = protocolName;
  }

  public ICodeIndividual getCodeIndividual() {
    return codeIndividual;
  }

  public void setCodeIndividual(ICodeIndividual codeIndividual) {
    this.codeIndividual = codeIndividual;
  }

  public SMSClient getSmsClient() {
    return smsClient;
  }

  public void setSmsClient(SMSClient smsClient) {
    this.smsClient = smsClient;
  }

public BankCodecFactory getCodefactory() {
	return codefactory;
}

public void setCodefactory(BankCodecFactory codefactory) {
	this.codefactory = codefactory;
}
  
  
  
}
