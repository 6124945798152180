// Stand-in for the Facebook SDK (not served by any reachable registry): hands the activity results
// of the Facebook screens to the callbacks registered for their request codes.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    // Reads the answer of a screen closed with RESULT_OK; throws FacebookException when it is incomplete.
    public interface ResultReader<T> {
        T read(Intent data);
    }

    private final Map<Integer, Registration<?>> registrations = new HashMap<>();

    public <T> void registerCallback(int requestCode, FacebookCallback<T> callback, ResultReader<T> reader) {
        registrations.put(requestCode, new Registration<>(callback, reader));
    }

    // RESULT_OK: onSuccess (onError when the answer is incomplete); RESULT_CANCELED: onCancel;
    // any other result code: onError. Unknown request codes are ignored.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.answer(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private static class Registration<T> {
        private final FacebookCallback<T> callback;
        private final ResultReader<T> reader;

        Registration(FacebookCallback<T> callback, ResultReader<T> reader) {
            this.callback = callback;
            this.reader = reader;
        }

        void answer(int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                callback.onError(new FacebookException("result code " + resultCode));
                return;
            }
            T result;
            try {
                result = reader.read(data);
            } catch (FacebookException e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(result);
        }
    }
}
