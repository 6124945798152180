// Stand-in for the Facebook SDK (not served by any reachable registry): the answer of a Facebook screen.
package com.facebook;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
