package unnamed

/** A message at a level, built only when it is read. */
class CodeMessage(val level: Int, val message: () -> Any?)
