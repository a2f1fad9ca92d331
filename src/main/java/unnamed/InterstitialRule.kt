package unnamed

/**
 * One interstitial rule of the remote config. The defaults are those of
 * AdsUtils.showInterstitialAdByCid: shown every time, stopped after five closes.
 */
class InterstitialRule {
    /** 出现概率 0..100 */
    var loadProgram: Int = 100

    /** 关闭几次后不再加载，-1 不限 */
    var notLoadAfterSeveralTimesClose: Int = 5
}
