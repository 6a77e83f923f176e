/*
 * Sends one text message to the given number on a thread. If the send succeeds and a canvas was
 * supplied, it adds 1000 to canvas.stats[2] and wakes one thread waiting on the canvas's monitor.
 * Any failure is swallowed and leaves the canvas untouched.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final  class SmsSendTask implements Runnable {
    private String messageText;
    private String phoneNumber;
    private GameCanvas canvas;
    private MessageConnection connection;
    private TextMessage textMessage = null;

  
    public SmsSendTask(String messageText, String phoneNumber,GameCanvas canvas) {
        this.canvas = canvas;
        this.messageText = messageText;
        this.phoneNumber = phoneNumber;
    }

    public final void run() {
        try {
            this.connection = (MessageConnection) Connector.open("sms://" + this.phoneNumber);
            this.textMessage = (TextMessage) this.connection.newMessage("text");

            this.textMessage.setPayloadText(this.messageText);
            this.connection.send(this.textMessage);
           // Reached only when send returned without throwing. The increment happens outside the
           // synchronized block, which only holds the monitor long enough to call notify.
           if (this.canvas != null) {
				this.canvas.stats[2] += 1000;
				synchronized (this.canvas) {
					this.canvas.notify();
				}
		 }
            this.connection.close();

        } catch (Exception x) {
            // the connection is closed below
        } finally {
            // Runs on both success and failure. The connection is null only if open itself failed.
            try { 
                if (this.connection != null)
                        this.connection.close();

            } catch (IOException io) {
            }
        }
    }
}
