/*
 * Writes timestamped log lines to a daily log file under the app's cache directory, keeping or
 * dropping each call according to the configured level. Each logging method builds its line on the
 * calling thread and passes it to enqueue, which submits the write to a lazily created
 * single-thread executor. The constructor submits writer creation before any write can be queued,
 * and that one thread runs tasks in order, so creation runs first. Lines that run while the writer
 * is still null are dropped by writeLine, for example after creation has failed.
 */
package unnamed;

import java.io.File;
import java.time.LocalDateTime;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public final class FileLogger implements LogTree {
    // Lowest priority that is written to the log file; 0 or less turns file logging off.
    public final int level;
    /**
     * Created on the first getExecutor call; when level is 0 or less, none of the logging methods
     * reach enqueue, so they never start the thread.
     */
    public final Lazy<ExecutorService> executorLazy;
    /**
     * Set by initFileWriter and read by writeLine, and both run as tasks on the executor's single
     * thread; it stays null if creation throws.
     */
    public DailyLogWriter fileWriter;

    public FileLogger(int level) {
        this.level = level;
        this.executorLazy = LazyKt.lazy(FileLogger::createExecutor);
        // Writer creation runs off the caller's thread, and submitting it here puts it ahead of
        // every line that enqueue submits later.
        if (level > 0) {
            FileLogger logger = this;
            logger.getExecutor().submit(
                    () -> {
                        initFileWriter(logger);
                    }
            );
        }

    }

    @Override
    public void debug(String tag, String content) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
        // Each method writes only when level is positive and no higher than its own limit: debug
        // 3, info 4, warn 5, error 6. With level 4, info, warn and error lines are written and
        // debug lines are skipped.
        if (level > 0 && level <= 3) {
            String line = String.valueOf(LocalDateTime.now()) + ("" + tag + "] ") + content;
            enqueue(line);
        }

    }

    @Override
    public void debugLazy(String tag, Function0<String> content) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
        // The supplier is invoked only after the level check passes, so a costly message is never
        // built for a call that is filtered out.
        if (level > 0 && level <= 3) {
            String line = String.valueOf(LocalDateTime.now()) + ("" + tag + "] ") + content.invoke();
            enqueue(line);
        }

    }

    @Override
    public void info(String tag, String content) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
        if (level > 0 && level <= 4) {
            String line = String.valueOf(LocalDateTime.now()) + ("" + tag + "] ") + content;
            enqueue(line);
        }

    }

    @Override
    public void infoLazy(String tag, Function0<String> content) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
        if (level > 0 && level <= 4) {
            String line = String.valueOf(LocalDateTime.now()) + ("" + tag + "] ") + content.invoke();
            enqueue(line);
        }

    }

    @Override
    public void warn(String tag, String content) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
        if (level > 0 && level <= 5) {
            String line = String.valueOf(LocalDateTime.now()) + ("" + tag + "] ") + content;
            enqueue(line);
        }

    }

    @Override
    public void error(String tag, String content) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
        if (level > 0 && level <= 6) {
            String line = String.valueOf(LocalDateTime.now()) + ("" + tag + "] ") + content;
            enqueue(line);
        }

    }

    @Override
    public void logThrowable(String tag, Throwable th) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(th, "");
        // Uses the error limit; the line holds the timestamp, the tag, the exception message, then
        // at most the first 10 stack frames, one per line as file:class:method.
        if (level > 0 && level <= 6) {
            StringBuilder builder = new StringBuilder();
            builder.append(LocalDateTime.now());
            builder.append("" + tag + "] ");
            builder.append(th.getMessage());
            builder.append("\n");
            StackTraceElement[] stackTrace = th.getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            StackTraceElement[] stack = stackTrace;
            for (StackTraceElement element : ArraysKt.take(stack, 10)) {
                builder.append(element.getFileName());
                builder.append(":");
                builder.append(element.getClassName());
                builder.append(":");
                builder.append(element.getMethodName());
                builder.append("\n");
            }

            String line = builder.toString();
            Intrinsics.checkNotNullExpressionValue(line, "toString(...)");
            enqueue(line);
        }

    }

    @Override
    public void logThrowableWithMessage(String tag, Throwable th, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(th, "");
        Intrinsics.checkNotNullParameter(message, "content");
        if (level > 0 && level <= 6) {
            StringBuilder builder = new StringBuilder();
            builder.append(LocalDateTime.now());
            builder.append("" + tag + "] ");
            builder.append(th.getMessage());
            builder.append("\n");
            // The caller's message sits between the exception message and the stack frames.
            builder.append(message);
            builder.append("\n");
            StackTraceElement[] stackTrace = th.getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            StackTraceElement[] stack = stackTrace;
            for (StackTraceElement element : ArraysKt.take(stack, 10)) {
                builder.append(element.getFileName());
                builder.append(":");
                builder.append(element.getClassName());
                builder.append(":");
                builder.append(element.getMethodName());
                builder.append("\n");
            }

            String line = builder.toString();
            Intrinsics.checkNotNullExpressionValue(line, "toString(...)");
            enqueue(line);
        }

    }

    /**
     * Only checks its arguments, so verbose output never reaches the file at any level.
     */
    @Override
    public void verbose(String tag, String content) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
    }

    @Override
    public void verboseLazy(String tag, Function0<String> content) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
    }

    public final ExecutorService getExecutor() {
        return executorLazy.getValue();
    }

    public static final ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * Runs on the executor; any failure is reported through Logger and leaves fileWriter null, so
     * later lines are dropped without notice.
     */
    public static final void initFileWriter(FileLogger logger) {
        try {
            logger.fileWriter = new DailyLogWriter(new File(AppContext.get().getCacheDir(), "logs"));
        } catch (Throwable error) {
            Logger.logThrowable("Logger", error);
        }
    }

    // Failures while writing are swallowed so logging never breaks the caller.
    public static final void writeLine(FileLogger logger, String line) {
        try {
            DailyLogWriter writer = logger.fileWriter;
            // Null until initFileWriter succeeds, and stays null if it failed or was never
            // submitted.
            if (writer != null) {
                writer.writeLine(line);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The write runs asynchronously, so this returns before the line reaches the file.
     */
    public final void enqueue(String line) {
        FileLogger logger = this;
        getExecutor().submit(() -> {
            writeLine(logger, line);
        });
    }
}
