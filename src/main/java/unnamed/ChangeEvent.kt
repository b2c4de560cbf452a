package unnamed

/**
 * A screen state field that tells its observer when it changed: the same thing as [UIState] (the
 * value with the one before it, read through withValue and consumeIfChanged), under the name the
 * IRL feed's model gives it.
 */
typealias ChangeEvent<T> = UIState<T>
