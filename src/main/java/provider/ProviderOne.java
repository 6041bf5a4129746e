package provider;

import provider.e_2;

/**
 * Supplies e_2 objects through the u6.a_2 interface.
 */
public final class ProviderOne implements u6.a_2 {
      @Override
      public Object get() {
            // Every call builds a new e_2; nothing is cached.
            return new e_2();
      }

      public static final class Holder {
            public static final ProviderOne INSTANCE = new ProviderOne();
      }
}
