// Stand-in for the framework's memory log of a process: its messages with their level (401001
// information, 401002 warning, 401003 error, 401004 fatal), printed to the console or mailed (the
// mail is written to the mail folder).
package brisaren.framework.util;

import brisaren.framework.messaging.FWSmtpClient;
import brisaren.globall.db.BSession;

import java.util.ArrayList;
import java.util.List;

public class FWMemoryLog {
    public static final String INFORMATION = "401001";
    public static final String ERROR = "401003";
    public static final String FATAL = "401004";

    private final List<String[]> messages = new ArrayList<>();

    public void setSession(BSession session) {
    }

    public synchronized void logMessage(String message, String level, String source) {
        messages.add(new String[] { message == null ? "" : message, level, source });
    }

    /** Logs each line of an error buffer as an error. */
    public void logStringBuffer(String buffer, String source) {
        for (String line : String.valueOf(buffer).split("\n")) {
            if (line.trim().length() > 0) {
                logMessage(line, ERROR, source);
            }
        }
    }

    /** Logs each line of an error buffer as an error. */
    public void logStringBuffer(StringBuffer buffer, String source) {
        logStringBuffer(String.valueOf(buffer), source);
    }

    public synchronized boolean hasErrors() {
        for (String[] message : messages) {
            if (message[1] != null && message[1].compareTo(ERROR) >= 0) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isOnFatalLevel() {
        for (String[] message : messages) {
            if (FATAL.equals(message[1])) {
                return true;
            }
        }
        return false;
    }

    public synchronized String getMessagesToString() {
        StringBuilder text = new StringBuilder();
        for (String[] message : messages) {
            text.append(message[1]).append(' ').append(message[0]).append(" (").append(message[2]).append(")\n");
        }
        return text.toString();
    }

    public void printToConsole() {
        System.out.print(getMessagesToString());
    }

    /** Mails the messages to the address; returns null, or the error's message. */
    public String sendMail(String to, String subject) {
        return FWSmtpClient.write(null, to, subject, getMessagesToString(), null);
    }
}
