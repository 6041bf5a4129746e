package provider;

import provider.d_2;

public final class ProviderTwo implements u6.a_2 {
    @Override
    public Object get() {
        // Every call builds a new d_2; nothing is cached.
        return new d_2();
    }

    public static final class Holder {
        public static final ProviderTwo INSTANCE = new ProviderTwo();
    }
}
