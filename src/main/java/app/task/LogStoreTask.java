package app.task;

import app.logging.AbstractLogManager;

import persistence.IntelligentDatabaseHelper;

/**
 * Work on the event-log store that a log manager hands over at start; it runs itself on its own
 * thread as soon as it is made.
 */
public abstract class LogStoreTask implements Runnable {
    public final AbstractLogManager manager;
    public final IntelligentDatabaseHelper store;

    public LogStoreTask(AbstractLogManager manager, IntelligentDatabaseHelper store) {
        this.manager = manager;
        this.store = store;
        // Every instance starts its own thread: making a task runs it, with no executor involved.
        new Thread(this, "LogStoreTask").start();
    }
}
