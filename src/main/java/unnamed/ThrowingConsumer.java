/*
 * A single-method callback that receives a Callback and may throw any Throwable.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface ThrowingConsumer<T> {

    void accept(@NotNull Callback<T> callback) throws Throwable;

}
