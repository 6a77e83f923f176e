/*
 * Stand-in for the operator's SMS network, a billing service that is not
 * rebuilt here. MicroEmulator opens it for "sms://" addresses.
 * "sms://NUMBER" is a client: send prints the message and keeps it in sent.
 * "sms://:PORT" is a server: receive waits for a message delivered to PORT.
 * The operator never answers by itself (unpaid): only a test's own call of
 * deliver brings a message.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
	public static final Vector sent = new Vector(); // the TextMessages sent, oldest first
	private static final Hashtable servers = new Hashtable(); // port -> server connection

	private String number;
	private final Vector inbox = new Vector();
	private MessageListener listener;

	public javax.microedition.io.Connection open(String name) {
		String address = name.substring(name.indexOf("://") + 3);
		if (address.startsWith(":")) {
			servers.put(address.substring(1), this);
		} else {
			this.number = address;
		}
		return this;
	}

	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message msg) {
		System.out.println("SMS to " + this.number + ": " + ((TextMessage) msg).getPayloadText());
		sent.addElement(msg);
	}

	public synchronized Message receive() throws IOException {
		try {
			while (this.inbox.isEmpty()) {
				this.wait();
			}
		} catch (InterruptedException e) {
			throw new InterruptedIOException();
		}
		Message msg = (Message) this.inbox.elementAt(0);
		this.inbox.removeElementAt(0);
		return msg;
	}

	public void setMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	public void close() {
	}

	/** For tests only: the operator's reply reaches the server connection on port. */
	public static void deliver(int port, String text) {
		Connection server = (Connection) servers.get(String.valueOf(port));
		Text msg = new Text();
		msg.setPayloadText(text);
		synchronized (server) {
			server.inbox.addElement(msg);
			server.notifyAll();
		}
		if (server.listener != null) {
			server.listener.notifyIncomingMessage(server);
		}
	}

	private static final class Text implements TextMessage {
		private String text;

		public String getPayloadText() {
			return this.text;
		}

		public void setPayloadText(String data) {
			this.text = data;
		}
	}
}
