// Stand-in for the Facebook SDK (not served by any reachable registry): an app invite to send.
package com.facebook.share.model;

public class AppInviteContent {

    private final String applinkUrl;

    private AppInviteContent(Builder builder) {
        applinkUrl = builder.applinkUrl;
    }

    public String getApplinkUrl() {
        return applinkUrl;
    }

    public static class Builder {
        private String applinkUrl;

        public Builder setApplinkUrl(String applinkUrl) {
            this.applinkUrl = applinkUrl;
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(this);
        }
    }
}
