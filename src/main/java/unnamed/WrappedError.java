/*
 * An Error subclass with Error's four constructor forms, whose cause, when given, must itself be
 * an Error rather than any Throwable.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import javax.annotation.CheckForNull;

@Marker
@GwtCompatible
public class WrappedError extends Error {
   private static final long serialVersionUID = 0L;

   public WrappedError() {
   }

   public WrappedError(@CheckForNull String message) {
      super(message);
   }

    public WrappedError(@CheckForNull String message, @CheckForNull Error cause) {
      super(message, cause);
   }

    public WrappedError(@CheckForNull Error cause) {
      super(cause);
   }
}
