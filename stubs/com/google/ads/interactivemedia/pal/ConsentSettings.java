// Stands in for the IMA PAL SDK's com.google.ads.interactivemedia.pal.ConsentSettings (PAL is not
// served here): the storage consent handed to the nonce loader. Called members only.
package com.google.ads.interactivemedia.pal;

public final class ConsentSettings {
    public final Boolean allowStorage;

    ConsentSettings(Boolean allowStorage) {
        this.allowStorage = allowStorage;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Boolean allowStorage;

        public Builder allowStorage(Boolean allowStorage) {
            this.allowStorage = allowStorage;
            return this;
        }

        public ConsentSettings build() {
            return new ConsentSettings(allowStorage);
        }
    }
}
