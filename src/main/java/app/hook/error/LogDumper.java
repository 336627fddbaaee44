/*
 * Builds one text dump of the in-memory YLog entries, one time-prefixed line per entry. An entry
 * that carries a throwable is followed by a header naming the throwable's class and then its stack
 * trace. An empty log gives an empty string.
 */
package app.hook.error;

import com.torsazo.yukihookapi.hook.bean.CurrentClass;
import com.torsazo.yukihookapi.hook.log.YLog;
import com.torsazo.yukihookapi.hook.log.data.YLogData;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;

public abstract class LogDumper {

    public static final String dumpLogs() {
        String content = "";
        final List<YLogData> logs = YLog.INSTANCE.getInMemoryData();

        // An empty list is turned into null so the early return below handles it, and content is
        // still empty at that point.
        final List<YLogData> nonEmptyLogs = !logs.isEmpty() ? logs : null;
        if (nonEmptyLogs == null) {
            return content;
        }

        final int size = nonEmptyLogs.size();
        for (int index = 0; index < size; ++index) {
            // getOrNull gives null for an index out of range, and any null entry is skipped
            // instead of being written.
            final YLogData logData = CollectionsKt.getOrNull(nonEmptyLogs, index);
            if (logData == null) continue;

            String time = logData.getTime();
            // The entry itself is written through its toString, after its time and a dashed
            // separator.
            content = content + time + " ------ " + logData + '\n';

            Throwable throwable = logData.getThrowable();
            if (throwable == null) continue;

            Class<?> throwableClass = throwable.getClass();
            CurrentClass currentClass = new CurrentClass(throwableClass, throwable);
            // setShortName(false) is set before getName, so the header asks for the class name
            // without the short form.
            currentClass.setShortName(false);
            String className = currentClass.getName();

            // Nothing is appended after the stack trace text, so the next entry's line follows
            // straight on from it.
            content = content + time + " ------ " + "Dump stack trace for \"" + className + "\":\n" +
                    ExceptionsKt.stackTraceToString(throwable);
        }
        return content;
    }
}
