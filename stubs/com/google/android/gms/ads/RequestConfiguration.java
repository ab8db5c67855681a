// Stand-in for the Google Mobile Ads SDK (not served): the request tags the app sets, kept as given.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public enum PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    /**
     * These public fields stand in for the SDK's getters, and test device ids and the max ad
     * content rating are not kept.
     */
    public final PublisherPrivacyPersonalizationState personalizationState;
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;

    RequestConfiguration(Builder builder) {
        personalizationState = builder.personalizationState;
        tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public Builder toBuilder() {
        return new Builder().setPublisherPrivacyPersonalizationState(personalizationState)
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent);
    }

    public static class Builder {
        PublisherPrivacyPersonalizationState personalizationState = PublisherPrivacyPersonalizationState.DEFAULT;
        int tagForChildDirectedTreatment = -1;
        int tagForUnderAgeOfConsent = -1;

        public Builder setPublisherPrivacyPersonalizationState(PublisherPrivacyPersonalizationState state) {
            personalizationState = state;
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
