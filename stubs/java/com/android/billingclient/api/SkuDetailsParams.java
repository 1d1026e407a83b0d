/*
 * Here build skips the library's checks that a SKU list and a SKU type are set.
 */
package com.android.billingclient.api;

import java.util.List;

/*
 * Stand-in for Google Play Billing (not served here); see PlayStore.java.
 */
public final class SkuDetailsParams {
    private List<String> skusList;
    String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
