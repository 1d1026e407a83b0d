/*
 * Builder fills one params object, and build hands that same object back unchecked.
 */
package com.android.billingclient.api;

/*
 * Stand-in for Google Play Billing (not served here); see PlayStore.java.
 */
public final class BillingFlowParams {
    SkuDetails skuDetails;
    String obfuscatedAccountId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            params.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
