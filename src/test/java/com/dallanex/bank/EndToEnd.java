package com.dallanex.bank;

import com.dallanex.bank.smsclient.handler.ICustomerBankHandler;
import com.dallanex.bank.smsclient.handler.ICustomerBankSendHandler;
import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;
import com.dallanex.stub.StubGateway;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in gateway on a free loopback port, and the caller's two handlers; what each side
 * gets is waited on through an Inbox.
 */
public class EndToEnd implements ICustomerBankHandler, ICustomerBankSendHandler {

	public final int port;

	public final StubGateway gateway;

	/**
	 * What the gateway got.
	 */
	public final Inbox atGateway;

	/**
	 * What the client handed to the caller's receive and send handlers.
	 */
	public final Inbox atCaller;

	/**
	 * Everything the caller's handlers got, in arrival order, read through atCaller.
	 */
	private final BlockingQueue handed = new LinkedBlockingQueue();

	public EndToEnd(String protocol, String password) throws IOException {
		// Port 0 makes the system pick a free port; closing it lets the stub bind the same number.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		gateway = new StubGateway(protocol, "user01", password);
		gateway.start(port);
		atGateway = new Inbox(gateway.received);
		atCaller = new Inbox(handed);
	}

	public SMSClient client(String protocol, int links) {
		// Logs in with "secret" whatever the gateway was given, so a gateway made with another
		// password refuses every login.
		SMSClient client = SMSClient.getInstance("127.0.0.1", port, "user01", "secret", protocol, links, this);
		// This object is both the receive and the send handler, so atCaller sees both kinds.
		client.setSendBankHandler(this);
		return client;
	}

	public void handleSubmitResponse(UmSubmitRes msg) {
		handed.offer(msg);
	}

	public void handleReportRequest(UmReport msg) {
		handed.offer(msg);
	}

	public void handleDeliverRequest(UmDeliver msg) {
		handed.offer(msg);
	}

	public void handleSendSubmitRequest(UmSubmit submit) {
		handed.offer(submit);
	}

	public void handleSendReportResponse(UmReportRes reportres) {
		handed.offer(reportres);
	}

	public void handleSendDeliverResponse(UmDeliverRes deliverres) {
		handed.offer(deliverres);
	}

	/**
	 * Takes messages out of order: await returns the first one of a type whose toString holds a
	 * text, and keeps the others for later calls.
	 */
	public static class Inbox {
		private final BlockingQueue source;

		private final List kept = new ArrayList();

		Inbox(BlockingQueue source) {
			this.source = source;
		}

		/**
		 * The 20-second limit covers the whole call, not each message; messages of another type or
		 * text stay in kept, in order, for later calls.
		 */
		public Object await(Class type, String text) throws InterruptedException {
			long end = System.currentTimeMillis() + 20000;
			while (true) {
				for (Iterator it = kept.iterator(); it.hasNext();) {
					Object message = it.next();
					if (type.isInstance(message) && (text == null || message.toString().contains(text))) {
						it.remove();
						return message;
					}
				}
				// Once the deadline has passed the wait is zero or negative, so poll returns at
				// once, with null if nothing is queued.
				Object message = source.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
				if (message == null) {
					// Lists what did come, to show what was waited for in vain.
					throw new AssertionError("no " + type.getSimpleName() + " holding " + text + " in " + kept);
				}
				kept.add(message);
			}
		}

		/**
		 * Every message of the type that has come so far.
		 */
		public List all(Class type) {
			// Takes only what has already come; it neither waits nor removes anything from kept.
			source.drainTo(kept);
			List found = new ArrayList();
			for (Iterator it = kept.iterator(); it.hasNext();) {
				Object message = it.next();
				if (type.isInstance(message)) {
					found.add(message);
				}
			}
			return found;
		}
	}
}
