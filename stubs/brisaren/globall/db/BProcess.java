// Stand-in for the framework's process: execute() checks _validate, runs _executeProcess in a
// transaction, commits when it succeeded without errors (or always when the process does not leave
// the transaction to the framework), rolls back otherwise, runs _executeCleanUp and mails the
// completion (subject getEMailObject(), body the memory log) to the e-mail address. start() runs
// execute() on its own thread and waits for it. A process made with a parent shares its session,
// transaction and log.
package brisaren.globall.db;

import brisaren.framework.messaging.FWSmtpClient;
import brisaren.framework.util.FWMemoryLog;
import brisaren.globall.api.BISession;

public abstract class BProcess {
    private BSession session;
    private BTransaction transaction;
    private FWMemoryLog memoryLog = new FWMemoryLog();
    private final BProcess parent;
    private String eMailAddress = "";
    private boolean sendCompletionMail = true;
    private boolean controleTransaction = true;
    private boolean debug = false;
    private boolean aborted = false;
    private String state = "";
    private int progressCounter = 0;
    private int progressScaleValue = 0;
    private final java.util.List<String> attachedDocuments = new java.util.ArrayList<>();

    public BProcess() {
        parent = null;
    }

    public BProcess(BSession session) {
        parent = null;
        setSession(session);
    }

    public BProcess(BProcess parent) {
        this.parent = parent;
        if (parent != null) {
            session = parent.getSession();
            memoryLog = parent.getMemoryLog();
        }
    }

    protected abstract boolean _executeProcess() throws Exception;

    protected void _executeCleanUp() {
    }

    protected void _validate() throws Exception {
    }

    protected abstract String getEMailObject();

    public abstract BrisarenJobQueue jobQueue();

    public BSession getSession() {
        return session;
    }

    public void setSession(BSession session) {
        this.session = session;
        memoryLog.setSession(session);
    }

    public BISession getISession() {
        return session;
    }

    public void setISession(BISession session) {
        setSession((BSession) session);
    }

    public BTransaction getTransaction() {
        if (parent != null) {
            return parent.getTransaction();
        }
        if (transaction == null) {
            transaction = new BTransaction(session);
        }
        return transaction;
    }

    public FWMemoryLog getMemoryLog() {
        return memoryLog;
    }

    public boolean isOnError() {
        return getTransaction().hasErrors() || memoryLog.hasErrors();
    }

    public void execute() throws Exception {
        BTransaction tx = getTransaction();
        boolean success = false;
        try {
            tx.openTransaction();
            _validate();
            if (!isOnError()) {
                success = _executeProcess();
            }
            if (parent == null) {
                if (!controleTransaction || (success && !isOnError())) {
                    tx.commit();
                } else {
                    tx.rollback();
                }
            }
        } catch (Exception e) {
            memoryLog.logMessage(e.toString(), FWMemoryLog.FATAL, getClass().getName());
            if (parent == null) {
                tx.rollback();
            }
        } finally {
            _executeCleanUp();
            if (parent == null) {
                memoryLog.logStringBuffer(new StringBuffer(tx.getErrors()), getClass().getName());
                tx.closeTransaction();
                transaction = null;
                if (sendCompletionMail && eMailAddress != null && eMailAddress.length() > 0) {
                    FWSmtpClient.write(null, eMailAddress, getEMailObject(), memoryLog.getMessagesToString(),
                            attachedDocuments.isEmpty() ? null : String.join(", ", attachedDocuments));
                }
            }
        }
    }

    /** Runs execute() on a thread of its own and waits for its end. */
    public void start() throws Exception {
        Thread thread = new Thread(() -> {
            try {
                execute();
            } catch (Exception e) {
                memoryLog.logMessage(e.toString(), FWMemoryLog.FATAL, getClass().getName());
            }
        }, getClass().getSimpleName());
        thread.start();
        thread.join();
    }

    public void abort() {
        aborted = true;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void setState(String state) {
        this.state = state;
        if (debug) {
            System.out.println(getClass().getSimpleName() + ": " + state);
        }
    }

    public String getState() {
        return state;
    }

    public void incProgressCounter() {
        progressCounter++;
    }

    public int getProgressCounter() {
        return progressCounter;
    }

    public void setProgressCounter(int value) {
        progressCounter = value;
    }

    public void setProgressScaleValue(int value) {
        progressScaleValue = value;
    }

    public int getProgressScaleValue() {
        return progressScaleValue;
    }

    public String getEMailAddress() {
        return eMailAddress;
    }

    public void setEMailAddress(String eMailAddress) {
        this.eMailAddress = eMailAddress;
    }

    public void setSendCompletionMail(boolean send) {
        sendCompletionMail = send;
    }

    /** True (the default): the framework commits or rolls back the transaction at the end. */
    public void setControleTransaction(boolean controle) {
        controleTransaction = controle;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Names a file to join to the completion mail. */
    public void registerAttachedDocument(String fileName) {
        attachedDocuments.add(fileName);
    }
}
