/*
 * Sends a text message without blocking the caller. send stores the destination and text in
 * fields, then starts a new thread whose run opens an SMS connection, builds a text message and
 * sends it. Exceptions are swallowed, and the connection is closed in the finally block. No result
 * or failure is reported back to the caller.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable, CommandListener {
    private MessageConnection connection = null;
    private TextMessage textMessage = null;
    private String phoneNumber = "";
    private String messageText = "";

    public SmsSender() {
    }

    /**
     * The new thread reads phoneNumber and messageText from the fields, not from the arguments,
     * when it starts running.
     */
    public final void send(String destination, String smsText) {
        this.phoneNumber = destination;
        this.messageText = smsText;
        System.out.println("fullSMS: " + messageText);
        Thread thread = new Thread(this);
        thread.start();
    }

    public final void run() {
        try {
                this.connection = (MessageConnection) Connector.open("sms://" + this.phoneNumber);
                this.textMessage = (TextMessage) this.connection.newMessage("text");
                this.textMessage.setPayloadText(this.messageText);
                this.connection.send(this.textMessage);
        } catch (Exception exception) {
            	// If Connector.open threw, connection is still null. This close then throws, and
            	// the inner catch swallows that.
            	try {
                    this.connection.close();
            } catch(Exception _ex) { }
        } finally {
        	 try {
                 this.connection.close();
         } catch(Exception _ex) { }
        }      
    }
    /**
     * Empty, so any command routed here has no effect.
     */
    public final void commandAction(Command command, Displayable displayable) {
    }
}
