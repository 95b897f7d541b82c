// Stand-in for the framework's messaging service: mails are written to the mail folder.
package brisaren.framework.messaging;

public class FWMessagingManager {
    private static final FWMessagingManager INSTANCE = new FWMessagingManager();

    public static FWMessagingManager getInstance() {
        return INSTANCE;
    }

    public String sendMail(String from, String to, String subject, String body) {
        return FWSmtpClient.write(from, to, subject, body, null);
    }
}
