package unnamed

/**
 * A note to callers on how to read the annotated member's result.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Suggest(val suggest: String)
