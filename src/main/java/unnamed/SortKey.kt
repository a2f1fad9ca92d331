/*
 * Orders entries by their hf1 key first; when keys are equal, completed entries come before
 * incomplete ones.
 */
package unnamed

public abstract class SortKey : Comparable<SortKey> {
    public abstract val key: hf1
    public abstract val isCompleted: Boolean

    public override fun compareTo(other: SortKey): Int {
        val keyResult = key.compareTo(other.key)
        if (keyResult != 0) {
            return keyResult
        }
        // Example: keys are equal, this entry is incomplete and the other is completed, so the
        // result is 1 and this entry sorts after it.
        return if (!isCompleted && other.isCompleted) 1 else if (isCompleted && !other.isCompleted) -1 else keyResult
    }
}
