// Stand-in for the framework's document: a process (session, transaction, parent) whose
// _bindData(id) or _bindObject(object) fills its report wrapper (loadWrapper). There is no report
// engine here: after the binding the wrapper writes the elements that were set, as one XML file,
// into the documents folder of the settings (path.documents). getFileName() is that file's path
// without its extension.
package brisaren.framework.printing;

import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BIDocument;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BApplication;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class FWDocument extends FWProcess implements BIDocument {
    /** Report types that getReportType() gives: the plain XML merge, the tabular sheet, Word. */
    public static final int TYPE_XML = 0;
    public static final int TYPE_SHEET = 1;
    public static final int TYPE_WORD = 2;

    private static final AtomicInteger COUNT = new AtomicInteger();

    protected FWXmlReport wrapper = null;
    private int reportType = TYPE_XML;
    private String modelName;
    private String modelPath = "";
    private String fileName = null;
    private String followSavePath = null;

    public FWDocument(String applicationId) throws Exception {
        super(new BSession(applicationId));
        modelName = getClass().getSimpleName();
    }

    /** modeWord: the document is made as a Word document, else as a tabular sheet. */
    public FWDocument(String applicationId, boolean modeWord) throws Exception {
        this(applicationId);
        reportType = modeWord ? TYPE_WORD : TYPE_SHEET;
    }

    /** format "pdf": the document is a tabular sheet. */
    public FWDocument(String applicationId, String format) throws Exception {
        this(applicationId);
        reportType = "pdf".equalsIgnoreCase(format) ? TYPE_SHEET : TYPE_XML;
    }

    /** A document made inside a process: it shares the process's session, transaction and log. */
    protected FWDocument(BProcess parent) {
        super(parent);
        modelName = getClass().getSimpleName();
    }

    /** Creates the wrapper of the given class (FWXmlReport or FWStyleReport) for this document. */
    public void loadWrapper(String className) throws Exception {
        wrapper = (FWXmlReport) Class.forName(className).getConstructor(FWDocument.class).newInstance(this);
    }

    public FWXmlReport getWrapper() {
        return wrapper;
    }

    public int getReportType() {
        return reportType;
    }

    public void setSession(BISession session) {
        setSession((BSession) session);
    }

    /** Fills the document for the given id and writes it. */
    public void bindData(String id) throws Exception {
        if (wrapper != null) {
            wrapper.reset(id);
        }
        _bindData(id);
        if (wrapper != null) {
            wrapper.documentBound();
        }
    }

    protected void _bindData(String id) throws Exception {
    }

    /** Fills the document from an object (for example a list of rows to merge) and writes it. */
    public void bindObject(Object object) throws Exception {
        if (wrapper != null) {
            wrapper.reset("");
        }
        _bindObject(object);
        if (wrapper != null) {
            wrapper.documentBound();
        }
    }

    protected void _bindObject(Object object) throws Exception {
    }

    /** The class name by which the project's document table knows this document. */
    @Override
    public String getModelClass() {
        return getClass().getName();
    }

    public String getModelName() {
        return modelPath + modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    /** A new file of the documents folder: baseName-time-count, then the extension. */
    public static File newDocumentFile(String baseName, String extension) {
        File folder = new File(BrisarenServer.getSetting("path.documents"));
        folder.mkdirs();
        return new File(folder, baseName + "-" + System.currentTimeMillis() + "-" + COUNT.incrementAndGet()
                + extension);
    }

    /** Gives the path, without extension, of the next file this document writes. */
    String newFileName(String baseName) {
        fileName = newDocumentFile(baseName, "").getPath();
        return fileName;
    }

    /** The path, without extension, of the file written last (null before the first). */
    public String getFileName() {
        return fileName;
    }

    /** The name, without folder and extension, of the file written last (null before the first). */
    public String getFileNameOnly() {
        return fileName == null ? null : new File(fileName).getName();
    }

    public void setFollowDocs(boolean followDocs) {
    }

    /** Reads the folder where the follow-up documents are saved from the application's properties. */
    public void loadFollowDocs(String applicationId) throws Exception {
        BApplication application = (BApplication) BrisarenServer.getCurrentSystem().getApplication(applicationId);
        followSavePath = application.getProperty("followSavePath");
    }

    public String getFollowSavePath() {
        return followSavePath;
    }

    /** A document run as a process writes what _bindData("") gives. */
    @Override
    protected boolean _executeProcess() throws Exception {
        bindData("");
        return true;
    }

    @Override
    protected String getEMailObject() {
        return getModelName();
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_SHORT;
    }
}
