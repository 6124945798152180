// Stand-in for the Facebook SDK (not served by any reachable registry): pictures to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {

    /**
     * No getter exposes the photos here, unlike the real class's getPhotos().
     */
    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        super(null);
        photos = builder.photos;
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public Builder setPhotos(List<SharePhoto> photos) {
            this.photos.clear();
            this.photos.addAll(photos);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
