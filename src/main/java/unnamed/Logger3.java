/*
 * Forwards each log call to every LogTree in one static list, reached through the singleton
 * instance. addTree appends trees, and each call visits them in insertion order. The lazy variants
 * take a Function0 and invoke it once per tree to get the text: with no trees the text is never
 * built, and with three it is built three times. debugLazy differs and passes the function itself
 * on. debug, warn and error skip the Intrinsics null checks that the other methods perform.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import java.util.Iterator;

/**
 * Logging API class which forwards every message to all registered implementations.
 */
public final class Logger3 implements LogTree {

  public static final int MAX_TREES = 8;
  /**
   * The list is static, so it is shared across the process; the capacity of 2 is only initial and
   * the list grows as trees are added.
   */
  public static final ArrayList<LogTree> trees = new ArrayList<LogTree>(2);

  public static final Logger3 instance = new Logger3();


  /**
   * Permits a new implementation to subscribe to all subsequent log events
   */
  public final void addTree(LogTree tree) {
    Intrinsics.checkNotNullParameter(tree, "tree");
    // Duplicates are not filtered, so a tree added twice receives every event twice.
    trees.add(tree);
  }

  @Override
  public void verbose(String tag, String message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    // A null argument fails here with the name "content", before any tree is called.
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = trees.iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.verbose(tag, message);
    }

  }

  public final void verboseLazy(String tag, Function0 message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = trees.iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      // The cast to String throws ClassCastException if the function returns another type; trees
      // called earlier in the loop have already logged.
      tree.verbose(tag, (String) message.invoke());
    }

  }

  @Override
  public void debugLazy(String tag, Function0 message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = trees.iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      // The function is handed on unevaluated, so each tree decides whether to build the text.
      tree.debugLazy(tag, message);
    }
  }

  @Override
  public void info(String tag, String message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = ((Iterable) trees).iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.info(tag, message);
    }
  }

  @Override
  public void debug(String tag, String message) {
    // There is no null check here, so null tag or message values reach the trees.
    Iterator iterator = ((Iterable) trees).iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.debug(tag, message);
    }
  }

  @Override
  public void infoLazy(String tag, Function0 message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = trees.iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.info(tag, (String) message.invoke());
    }

  }

  @Override
  public void warn(String tag, String message) {
    Iterator iterator = ((Iterable) trees).iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.warn(tag, message);
    }
  }

  public final void warnLazy(String tag, Function0 message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = trees.iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.warn(tag, (String) message.invoke());
    }
  }

  @Override
  public void error(String tag, String message) {
    Iterator iterator = ((Iterable) trees).iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.error(tag, message);
    }
  }

  @Override
  public void errorLazy(String tag, Function0 message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = ((Iterable) trees).iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      // The function runs once per tree, as in the other lazy variants.
      tree.error(tag, (String) message.invoke());
    }
  }

  /**
   * Logs a throwable
   */
  @Override
  public void logThrowable(String tag, Throwable throwable) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(throwable, "t");
    Iterator iterator = ((Iterable) trees).iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.logThrowable(tag, throwable);
    }
  }

  public final void logThrowableLazy(
          String tag,
          Throwable throwable,
          Function0 message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(throwable, "t");
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = ((Iterable) trees).iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      // The lazily built text goes to logThrowableWithMessage on each tree, so trees receive tag,
      // throwable and text together.
      tree.logThrowableWithMessage(tag, throwable, (String) message.invoke());
    }
  }

  @Override
  public void logThrowableWithMessage(String tag, Throwable throwable, String message) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(throwable, "t");
    Intrinsics.checkNotNullParameter(message, "content");
    Iterator iterator = ((Iterable) trees).iterator();

    while (iterator.hasNext()) {
      LogTree tree = (LogTree) iterator.next();
      tree.logThrowableWithMessage(tag, throwable, message);
    }
  }
}
