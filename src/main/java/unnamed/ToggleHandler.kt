/*
 * Boolean function that hands each value to target.d, doing nothing while target is null.
 */
package unnamed

@l02
class ToggleHandler : Function1<Boolean, Unit> {
    var target: sn5? = null

    fun applyValue(value: Boolean) {
        target?.d(value)
    }
    override fun invoke(p1: Boolean) {
        applyValue(p1)
    }
}
