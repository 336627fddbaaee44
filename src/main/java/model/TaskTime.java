/*
 * Immutable hour-and-minute pair compared by both fields. The constructor does no range check, so
 * values such as hour 25 or minute 70 are kept as given.
 */
package model;

public final class TaskTime {
    private int hour;
    private int minute;

    public TaskTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public final int getHour() {
        return hour;
    }

    public final int getMinute() {
        return minute;
    }

    public String toString() {
        return "TaskTime(hour=" + this.hour + ", minute=" + this.minute + ")";
    }

    public int hashCode() {
        int result = this.hour;
        // (result << 5) - result equals 31 * hour, and minute is then added: 8:30 gives 248 + 30 =
        // 278.
        result = (result << 5) - result + this.minute;
        return result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TaskTime)) {
            return false;
        } else {
            TaskTime other = (TaskTime) o;
            if (this.hour != other.hour) {
                return false;
            } else {
                return this.minute == other.minute;
            }
        }
    }
}
