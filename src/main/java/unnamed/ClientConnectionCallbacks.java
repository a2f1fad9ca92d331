/*
 * Forwards a client's connection callbacks to an nx8 helper that must first be attached with
 * setHelper. Two callbacks pass their single argument straight through, and the failure callback
 * also hands over the clientHost and shouldResolve given to the constructor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.Preconditions;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ClientConnectionCallbacks implements du2.b, du2.c {

  public final rh clientHost;
  public final boolean shouldResolve;
  @Nullable
  public nx8 helper;

  public ClientConnectionCallbacks(rh clientHost, boolean shouldResolve) {
    this.clientHost = clientHost;
    this.shouldResolve = shouldResolve;
  }

  @Override
  public final void b(@Nullable Bundle bundle) {
    requireHelper().b(bundle);
  }

  @Override
  public final void c(int cause) {
    requireHelper().c(cause);
  }

  @Override
  public final void d(@NonNull ConnectionResult connectionResult) {
    requireHelper().N(connectionResult, clientHost, shouldResolve);
  }

  /**
   * Preconditions.checkNotNull throws with the given message when no helper is attached, so a
   * callback that arrives before setHelper fails instead of being ignored.
   */
  public final nx8 requireHelper() {
    Preconditions.checkNotNull(
        helper,
        "Callbacks must be attached to a ClientConnectionHelper instance "
            + "before connecting the client.");
    return helper;
  }

  public final void setHelper(nx8 helper) {
    this.helper = helper;
  }
}
