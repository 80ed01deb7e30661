package com.dallanex.stub;

import com.dallanex.bank.SMSClient;
import com.dallanex.bank.common.StringUtil;
import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmAbstract;
import com.dallanex.ice.kernel.sms.message.UmActiveTest;
import com.dallanex.ice.kernel.sms.message.UmActiveTestRes;
import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmLogin;
import com.dallanex.ice.kernel.sms.message.UmLoginRes;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;
import com.dallanex.ice.kernel.sms.message.UmTerminate;
import com.dallanex.ice.sms.protocol.cmpp.codec.Md5;
import com.dallanex.ice.sms.protocol.cmpp.decoder.*;
import com.dallanex.ice.sms.protocol.cmpp.encoder.*;
import com.dallanex.ice.sms.protocol.xml.decoder.*;
import com.dallanex.ice.sms.protocol.xml.encoder.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.demux.DemuxingProtocolCodecFactory;
import org.apache.mina.transport.socket.nio.SocketAcceptor;
import org.apache.mina.transport.socket.nio.SocketAcceptorConfig;

/**
 * Stand-in for the SMS gateway, which can't be had here. It listens on 127.0.0.1 with the
 * project's own gateway-side codecs of one protocol (cmpp2.0 or xml), answers logins (status 0
 * only for its username and password), answers each submit with a submit response and then a
 * DELIVRD status report, answers active tests, and prints every message it gets on one line.
 * <p>
 * Arguments: port protocol username password. Lines on standard input: "deliver src dest text",
 * "active", "terminate" (cmpp) and "close", each sent to every logged-in session.
 */
public class StubGateway extends IoHandlerAdapter {

	/**
	 * Every message the gateway got, in order, for a caller in the same JVM.
	 */
	public final BlockingQueue received = new LinkedBlockingQueue();

	private final String protocol;

	private final String username;

	private final String password;

	private final SocketAcceptor acceptor = new SocketAcceptor();

	private final Set sessions = Collections.synchronizedSet(new HashSet());

	public StubGateway(String protocol, String username, String password) {
		this.protocol = protocol;
		this.username = username;
		this.password = password;
	}

	public void start(int port) throws IOException {
		DemuxingProtocolCodecFactory codecs = new DemuxingProtocolCodecFactory();
		if (SMSClient.CMPP2_PROTOCOL.equals(protocol)) {
			codecs.register(Cmpp_Connect_Decoder.class);
			codecs.register(Cmpp_Submit_Decoder.class);
			codecs.register(Cmpp_Deliver_Resp_Decoder.class);
			codecs.register(Cmpp_Active_Test_Decoder.class);
			codecs.register(Cmpp_Active_Test_Resp_Decoder.class);
			codecs.register(Cmpp_Terminate_Resp_Decoder.class);
			codecs.register(new Cmpp_Connect_Resp_Encoder());
			codecs.register(new Cmpp_Submit_Resp_Encoder());
			codecs.register(new Cmpp_Deliver_Encoder());
			codecs.register(new Cmpp_Active_Test_Encoder());
			codecs.register(new Cmpp_Active_Test_Resp_Encoder());
			codecs.register(new Cmpp_Terminate_Encoder());
		} else {
			codecs.register(Xml_Login_Decoder.class);
			codecs.register(Xml_Submit_Decoder.class);
			codecs.register(Xml_Deliver_Res_Decoder.class);
			codecs.register(Xml_Report_Res_Decoder.class);
			codecs.register(Xml_Active_Decoder.class);
			codecs.register(Xml_ActiveRes_Decoder.class);
			codecs.register(new Xml_Login_Res_Encoder());
			codecs.register(new Xml_Submit_Res_Encoder());
			codecs.register(new Xml_Deliver_Encoder());
			codecs.register(new Xml_Report_Encoder());
			codecs.register(new Xml_Active_Encoder());
			codecs.register(new Xml_Active_Res_Encoder());
		}
		SocketAcceptorConfig config = new SocketAcceptorConfig();
		config.setReuseAddress(true);
		config.getFilterChain().addLast("codec", new ProtocolCodecFilter(codecs));
		acceptor.bind(new InetSocketAddress("127.0.0.1", port), this, config);
	}

	public void stop() {
		acceptor.unbindAll();
	}

	public void messageReceived(IoSession session, Object message) throws Exception {
		if (message instanceof UmSubmit) {
			UmSubmit submit = (UmSubmit) message;
			System.out.println("submit dest:" + submit.getDestTerminalId() + " fmt:"
					+ submit.getMsgFmt() + " content:" + submit.showMsgContent());
		} else {
			System.out.println(message);
		}
		received.offer(message);

		if (message instanceof UmLogin) {
			UmLogin login = (UmLogin) message;
			UmLoginRes res = new UmLoginRes();
			res.setSeqId(login.getSeqId());
			res.setStatus(authenticated(login) ? 0 : 3);
			if (res.getStatus() == 0) {
				sessions.add(session);
			}
			session.write(res);
		} else if (message instanceof UmSubmit) {
			UmSubmit submit = (UmSubmit) message;
			UmSubmitRes res = new UmSubmitRes();
			res.setSeqId(submit.getSeqId());
			res.setMsgId(MeqJob.getStrMsgid());
			session.write(res);

			// This stub answers every submit at once with DELIVRD, whatever the number and whether
			// a report was asked for; a CMPP gateway reports the handset's actual result, and only
			// when the submit asked for one.
			UmReport report = new UmReport();
			report.setSeqId(String.valueOf(Seq.getSeq()));
			report.setMsgId(res.getMsgId());
			report.setStat(UmAbstract.REPORT_STAT_DELIVERED);
			report.setSrcTerminalId(submit.getDestTerminalId());
			report.setDestTerminalId(submit.getSrcId());
			String now = new SimpleDateFormat("yyMMddHHmm").format(new Date());
			report.setSubmitTime(now);
			report.setDoneTime(now);
			session.write(report);
		} else if (message instanceof UmActiveTest) {
			UmActiveTestRes res = new UmActiveTestRes();
			res.setSeqId(((UmActiveTest) message).getSeqId());
			session.write(res);
		}
	}

	/**
	 * cmpp sends no password but MD5(username + 9 zero bytes + password + MMddHHmmss).
	 */
	private boolean authenticated(UmLogin login) {
		if (!username.equals(login.getUsername())) {
			return false;
		}
		if (!SMSClient.CMPP2_PROTOCOL.equals(protocol)) {
			return password.equals(login.getPassword());
		}
		String timestamp = StringUtil.getFormatStr(login.getTimestamp(), 10);
		byte[] expected = new Md5().encrypt(username + "\0\0\0\0\0\0\0\0\0" + password + timestamp);
		return Arrays.equals(expected, login.getAuthenticatorSource());
	}

	public void sessionClosed(IoSession session) {
		sessions.remove(session);
	}

	public void exceptionCaught(IoSession session, Throwable cause) {
		System.out.println("error " + session.getRemoteAddress() + " " + cause);
		session.close();
	}

	public void command(String line) throws IOException {
		String[] words = line.trim().split(" ", 4);
		UmAbstract message;
		if ("deliver".equals(words[0]) && words.length == 4) {
			UmDeliver deliver = new UmDeliver();
			deliver.setMsgId(MeqJob.getStrMsgid());
			deliver.setSrcTerminalId(words[1]);
			deliver.setDestId(words[2]);
			deliver.setMsgFmt(UmAbstract.MsgFmt_GB);
			deliver.setMsgContent(words[3].getBytes("GBK"));
			deliver.setMsgLength(deliver.getMsgContent().length);
			message = deliver;
		} else if ("active".equals(words[0])) {
			message = new UmActiveTest();
		} else if ("terminate".equals(words[0])) {
			message = new UmTerminate();
		} else if ("close".equals(words[0])) {
			message = null;
		} else {
			System.out.println("deliver <src> <dest> <text> | active | terminate | close");
			return;
		}
		if (message != null) {
			message.setSeqId(String.valueOf(Seq.getSeq()));
		}
		Object[] logins = sessions.toArray();
		for (int i = 0; i < logins.length; i++) {
			IoSession session = (IoSession) logins[i];
			if (message == null) {
				session.close();
			} else {
				session.write(message);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		StubGateway gateway = new StubGateway(args[1], args[2], args[3]);
		gateway.start(Integer.parseInt(args[0]));
		System.out.println("stand-in gateway listening on 127.0.0.1:" + args[0] + " (" + args[1] + ")");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			gateway.command(line);
		}
	}
}
