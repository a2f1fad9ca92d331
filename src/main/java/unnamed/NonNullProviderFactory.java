/*
 * Supplies a ProvidedService to Dagger by taking a ServiceDependency from the injected provider
 * and passing it to ServiceModule.provideService.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NonNullProviderFactory implements Factory<ProvidedService> {
  public final Provider<ServiceDependency> module;

  public NonNullProviderFactory(Provider<ServiceDependency> module) {
    this.module = module;
  }

  @Override
  public ProvidedService get() {
    return provideValue(module.get());
  }

  public static NonNullProviderFactory create(Provider<ServiceDependency> module) {
    return new NonNullProviderFactory(module);
  }

  /**
   * A null from provideService is turned into a NullPointerException carrying this message.
   */
  public static ProvidedService provideValue(ServiceDependency instance) {
    return Preconditions.checkNotNull(ServiceModule.provideService(instance),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
