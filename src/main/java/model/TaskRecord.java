/*
 * Immutable value holding the last task execution time as a long. Two records are equal exactly
 * when those values match, and hashCode applies Long.hashCode to the same field to stay consistent
 * with equals.
 */
package model;

/**
 * 任务记录
 */
public final class TaskRecord {
   //上次任务执行时间
    private long lastExecuteTime;

    public TaskRecord(long lastExecuteTime) {
        this.lastExecuteTime = lastExecuteTime;
    }

    public final long getLastExecuteTime() {
        return lastExecuteTime;
    }

    public String toString() {
        return "TaskRecord(lastExecuteTime=" + this.lastExecuteTime + ")";
    }

    public int hashCode() {
        return Long.hashCode(this.lastExecuteTime);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TaskRecord)) {
            return false;
        } else {
            TaskRecord other = (TaskRecord) o;
            return this.lastExecuteTime == other.lastExecuteTime;
        }
    }
}
