package unnamed

/** The web connect page's name for the interstitial tip. */
typealias InteractionTips = TipUtils
