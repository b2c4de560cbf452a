package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 运行时保留
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RetainedAtRuntime {}
