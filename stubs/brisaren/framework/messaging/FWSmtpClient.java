// Stand-in for the framework's mail client: there is no mail server here, so each mail is written as
// a text file (sender, recipient, subject, attachment, body) into the mail folder of the settings
// ("path.mail"), with a copy of the attached file beside it (of a PDF, the XML file that the printing
// stand-ins wrote in its place). The host and port are remembered only.
package brisaren.framework.messaging;

import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class FWSmtpClient {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private String hostName = "localhost";
    private int hostPort = 25;
    private String sender = "";

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostPort(int hostPort) {
        this.hostPort = hostPort;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /** Writes the mail; returns null, or the error's message. */
    public String sendMail(String from, String to, String subject, String body) {
        return sendMail(from, to, null, null, subject, body, null);
    }

    public String sendMail(String from, String to, String cc, String bcc, String subject, String body, String attachment) {
        return write(from == null ? sender : from, to, subject, body, attachment);
    }

    /** Writes one mail into the mail folder; returns null, or the error's message. */
    public static String write(String from, String to, String subject, String body, String attachment) {
        File folder = new File(BrisarenServer.getSetting("path.mail"));
        folder.mkdirs();
        File file = new File(folder, "mail-" + System.currentTimeMillis() + "-" + COUNT.incrementAndGet() + ".txt");
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            out.println("From: " + (from == null ? BrisarenServer.getSetting("mail.sender") : from));
            out.println("To: " + to);
            out.println("Subject: " + subject);
            if (attachment != null) {
                File source = new File(attachment).isFile() ? new File(attachment)
                        : new File(attachment.replaceFirst("\\.pdf$", ".xml"));
                File copy = new File(folder, file.getName().replace(".txt", "") + "-" + source.getName());
                if (source.isFile()) {
                    java.nio.file.Files.copy(source.toPath(), copy.toPath());
                }
                out.println("Attachment: " + attachment + (copy.isFile() ? " (copy: " + copy.getName() + ")" : ""));
            }
            out.println();
            out.println(body);
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
