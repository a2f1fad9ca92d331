package unnamed

/** The permission dialogs' name for the lifecycle-aware dialog. */
typealias wx0 = yi
