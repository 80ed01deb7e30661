/*
 * Keeps a fixed number of client connections to one host and port alive. run loops until stop:
 * every five seconds it finds slots in sessions that are null or disconnected, clears the matching
 * logins slot, and reconnects each one in turn. Both arrays must be set before run. Each new
 * session carries its slot index and the shared logins array as attributes, which the session
 * handler uses to null that slot on close or error. The SocketConnector is created lazily and
 * released by stop.
 */
package com.dallanex.bank;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.common.ConnectFuture;
import org.apache.mina.common.IoConnector;
import org.apache.mina.common.IoConnectorConfig;
import org.apache.mina.common.IoHandler;
import org.apache.mina.common.IoSession;
import org.apache.mina.transport.socket.nio.SocketConnector;

/**
 * 客户端在指定个数通道上连接通道服务器.
 */
public class ClientConnector implements Runnable {
    private static final Log logger = LogFactory.getLog(ClientConnector.class);
    
    /**
     * Milliseconds. Used both as the polling interval in run and as the connector's connect
     * timeout.
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;  // 5s
    
    /* 连接参数 **/
    private String host;
    
    private int port;
    
    /* 连接个数 **/
    private int connectCount;
    
    /**
     * volatile so a stop() from another thread is seen by the run loop.
     */
    private volatile boolean running = true;
    
    private IoHandler handler;
    
    private IoSession sessions[];
    
    private IoConnector connector;
    
    /**
     * Must be at least as long as sessions, since run writes logins[i] for every index i of
     * sessions.
     */
    private IoSession logins[];
    
    public ClientConnector() {
    	
    }
    
    public ClientConnector(String host, int port, IoHandler handler) {
    	this.host = host;
    	this.port = port;
    	this.handler = handler;
    	logger.info("ClientConnector:host=="+host+"\t port=="+port+"\t handler=="+handler);
    }

    public void run() {
        while(running) {
            //定时去做检测,发现打开的会话挂掉之后就新建一个会话
            try {
            	// The sleep comes first, so the first connect happens five seconds after run
            	// starts. An interrupt is only printed and the loop continues; only running=false
            	// ends it.
            	Thread.sleep(CONNECT_TIMEOUT); 
            } catch(InterruptedException e) {
            	e.printStackTrace();
            }
            
            // Failed slots are collected before reconnecting. For example, with three slots where
            // only slot 1 is null, the list is [1] and only slot 1 is reconnected.
            List list = new ArrayList();
            int i;
            for(i=0; i<sessions.length; i++) {
            	if(sessions[i] == null || !sessions[i].isConnected()) {
                    logins[i] = null;            		
                    list.add(new Integer(i));
            	}
            }

            // running is checked per slot, so stop() skips the remaining reconnects, although a
            // connect already waiting in join still finishes.
            for(i=0; running && i<list.size(); i++) {
              int index = ((Integer)list.get(i)).intValue();
              // createSession returns null on failure, so the slot stays empty and is retried on
              // the next pass.
              sessions[index] = this.createSession(index);
            }
        }
    }
    

    /**
     * 加载NIO连接
     */
    private void loadNioSocketConnector() {
        // Created once and reused by every later createSession until clear() drops it.
        if (null == this.connector) {
        	connector = new SocketConnector();
            ((IoConnectorConfig) connector.getDefaultConfig()).setConnectTimeout(CONNECT_TIMEOUT);
        }
    }
    
    private IoSession createSession(int i) {
    	try {
            loadNioSocketConnector();
            
    		// join waits for the connect to finish, bounded by the connector's connect timeout. On
    		// a failed connect, getSession throws, and this method returns null.
    		ConnectFuture future = connector.connect(new InetSocketAddress(host, port), handler);
    		future.join();
    		IoSession session = future.getSession();
    	    // Uses the same attribute names as BankIoFutureListener, so the session handler can
    	    // clear this slot.
    	    session.setAttribute("index", new Integer(i));
    	    session.setAttribute("logins", logins);
    		logger.info( " 连接 : " + host + ", 端口: " + port 
    				+ " index:"+i+" 成功" );
    	    return session;
    	}
        catch(Exception e) {
        	logger.error("打开连接出错，重试!",e);	
        	return null;
        }    	
    }
    
    /**
     * 关闭连接上下文
     */
    private void clear() {
        if (null != this.connector) {
                // 1毫秒
                ((IoConnectorConfig) this.connector.getDefaultConfig()).setConnectTimeout(1);
                this.connector = null;
        }
    }
    /**
     * 停止服务
     */
    public void stop() {
    	logger.info("关闭连接");
        try {
                // running is cleared first, so the loop reopens no session after this and exits.
                this.running=false;
                // Only non-null slots are closed. Slots that are already disconnected are closed
                // again.
                for(int i=0;i<sessions.length;i++){
                	if(sessions[i]!=null){
               		 sessions[i].close();
                	}
                }
                clear();
        } catch (Exception e) {
                // Shutdown errors are logged at debug level only. A failure partway through leaves
                // later sessions unclosed and the connector still set.
                logger.debug("关闭连接失败", e);
        }
    }
    
    public String getHost() {
      return host;
    }

    public void setHost(String host) {
      this.host = host;
    }

    public int getPort() {
      return port;
    }

    public void setPort(int port) {
      this.port = port;
    }
    
    public int getConnectCount() {
      return connectCount;
    }

    public void setConnectCount(int connectCount) {
      this.connectCount = connectCount;
    }

	public IoHandler getHandler() {
		return handler;
	}

	public void setHandler(IoHandler handler) {
		this.handler = handler;
	}

	public IoSession[] getSessions() {
		return sessions;
	}

	public void setSessions(IoSession[] sessions) {
		this.sessions = sessions;
	}

	public IoConnector getConnector() {
		return connector;
	}

	public void setConnector(IoConnector connector) {
		this.connector = connector;
	}

	public IoSession[] getLogins() {
		return logins;
	}

	public void setLogins(IoSession[] logins) {
		this.logins = logins;
	}

}
