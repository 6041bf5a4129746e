package provider;

import com.google.android.datatransport.runtime.time.WallTimeClock;

import javax.inject.Provider;

/**
 * Supplies WallTimeClock objects through the Provider interface.
 */
public final class ProviderOne implements Provider {
      @Override
      public Object get() {
            // Every call builds a new WallTimeClock; nothing is cached.
            return new WallTimeClock();
      }

      public static final class Holder {
            public static final ProviderOne INSTANCE = new ProviderOne();
      }
}
