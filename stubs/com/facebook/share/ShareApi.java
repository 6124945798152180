// Stand-in for the Facebook SDK (not served by any reachable registry): posting without a dialog, which
// needs a publish permission; the app asks only for read permissions, so it always fails.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public class ShareApi {

    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException("publish permission needed"));
    }
}
