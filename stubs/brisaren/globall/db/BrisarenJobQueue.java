// Stand-in for the framework's job queues: only labels here, every process runs where it is started.
package brisaren.globall.db;

public enum BrisarenJobQueue {
    READ_SHORT, READ_LONG, UPDATE_SHORT, UPDATE_LONG
}
