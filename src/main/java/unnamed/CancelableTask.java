package unnamed;

/** Work that its owner can stop, as the contact picker does with its loading when it closes. */
public interface CancelableTask {
    void cancel();
}
