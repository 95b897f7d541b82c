// Stand-in for the framework's list of a manager's rows (see FWAbstractDocumentList for the file
// written): the manager is read in the process's transaction, then initializeTable, the report
// header hooks, and for each entity its group breaks, beforeAdd and addRow (a detail row); after the
// last entity the open groups end, then summary and bindReportFooter. Groups are the values of the
// methods named by _groupOnMethod (level 0 first), or, with _groupManual, the value getGroupValue
// gives for level 0. At a break of level k, endGroup runs from the innermost level up to k, each
// group row written at once, then beginGroup from k down; the first entity begins every group with
// no last entity, and the end closes them with no next entity.
package brisaren.framework.printing;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;

import java.util.ArrayList;
import java.util.List;

public abstract class FWAbstractManagerDocumentList extends FWAbstractDocumentList {
    private final BManager manager;
    /** The method of each group level; null for a manual level. */
    private final List<String> groupMethods = new ArrayList<>();
    private int nbDetailRows = 0;
    private BEntity lastEntity = null;

    public FWAbstractManagerDocumentList(BSession session, String filenameRoot, String companyName,
            String documentSubject, BManager manager) {
        this(session, filenameRoot, companyName, documentSubject, manager, null);
    }

    public FWAbstractManagerDocumentList(BSession session, String filenameRoot, String companyName,
            String documentSubject, BManager manager, String propertyFile) {
        super(session, filenameRoot, companyName, documentSubject, propertyFile);
        this.manager = manager;
    }

    protected abstract void initializeTable();

    protected abstract void addRow(BEntity entity);

    protected void beforeAdd(BEntity entity) {
    }

    protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
    }

    protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
    }

    protected void summary() {
    }

    protected BManager _getManager() {
        return manager;
    }

    protected void _groupOnMethod(String methodName) {
        groupMethods.add(methodName);
    }

    protected void _groupManual() {
        groupMethods.add(null);
    }

    /** The value that groups the entity at the level: the result of the level's method. */
    protected Object getGroupValue(int level, BEntity entity) {
        try {
            return entity.getClass().getMethod(groupMethods.get(level)).invoke(entity);
        } catch (Exception e) {
            throw new IllegalStateException("Group method " + groupMethods.get(level) + " of "
                    + entity.getClass().getName() + " failed", e);
        }
    }

    /** The first level whose value differs between the two entities, or -1. */
    private int _breakLevel(BEntity previous, BEntity entity) {
        if (groupMethods.isEmpty()) {
            return -1;
        }
        if (previous == null) {
            return 0;
        }
        for (int level = 0; level < groupMethods.size(); level++) {
            if (!String.valueOf(getGroupValue(level, previous)).equals(String.valueOf(getGroupValue(level, entity)))) {
                return level;
            }
        }
        return -1;
    }

    /** Whether the entity, the one being added, starts a new group at the level or above it. */
    protected boolean _isGroupBreak(int level, BEntity entity) {
        int breakLevel = _breakLevel(lastEntity, entity);
        return breakLevel >= 0 && breakLevel <= level;
    }

    /** The number of entities listed so far. */
    protected int _getNbDetailRows() {
        return nbDetailRows;
    }

    @Override
    protected void _createDocument() throws Exception {
        manager.find(getTransaction());
        initializeTable();
        bindReportHeader();
        bindReportHeaderPage();
        lastEntity = null;
        nbDetailRows = 0;
        for (int i = 0; i < manager.size() && !isAborted(); i++) {
            BEntity entity = manager.getEntity(i);
            int breakLevel = _breakLevel(lastEntity, entity);
            if (breakLevel >= 0) {
                if (lastEntity != null) {
                    _endGroups(breakLevel, entity);
                }
                for (int level = breakLevel; level < groupMethods.size(); level++) {
                    beginGroup(level, lastEntity, entity);
                }
            }
            beforeAdd(entity);
            addRow(entity);
            _flushRow();
            nbDetailRows++;
            lastEntity = entity;
            incProgressCounter();
        }
        if (lastEntity != null) {
            _endGroups(0, null);
        }
        summary();
        _flushRow();
        bindReportFooter();
    }

    private void _endGroups(int fromLevel, BEntity nextEntity) {
        for (int level = groupMethods.size() - 1; level >= fromLevel; level--) {
            endGroup(level, lastEntity, nextEntity);
            _flushRow();
        }
    }
}
