/*
 * Unchecked exception that carries a Play services Feature and reports it as "Missing " followed
 * by the feature's string form.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
  private final Feature feature;

  @KeepForSdk
  public MissingFeatureException(@NonNull Feature feature) {
     this.feature = feature;
  }

  @Override
  @NonNull
  public String getMessage() {
     String featureName = String.valueOf(this.feature);
     return "Missing ".concat(featureName);
  }
}
