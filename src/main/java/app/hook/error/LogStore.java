/*
 * Keeps two process-wide mutable lists, logs and pendingLogs, as static fields. Instance getters
 * on the INSTANCE singleton return those same shared lists.
 */
package app.hook.error;

import java.util.ArrayList;
import java.util.List;

public final class LogStore {
    public static final LogStore INSTANCE = new LogStore();
    public static final List logs = new ArrayList<>();
    public static final List pendingLogs = new ArrayList<>();

    public final List getLogs() {
        return logs;
    }

    public final List getPendingLogs() {
        return pendingLogs;
    }
}
