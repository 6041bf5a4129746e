package provider;

import com.google.android.datatransport.runtime.time.UptimeClock;

import javax.inject.Provider;

public final class ProviderTwo implements Provider {
    @Override
    public Object get() {
        // Every call builds a new UptimeClock; nothing is cached.
        return new UptimeClock();
    }

    public static final class Holder {
        public static final ProviderTwo INSTANCE = new ProviderTwo();
    }
}
