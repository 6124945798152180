/*
 * Tests the Firebase messaging bridge with the helpers LuaTestBase provides. Registering answers a
 * Lua callback with a JSON result that carries the instance token. The messaging service, built by
 * Robolectric, posts a notification only for a data message with non-empty content. That
 * notification's content intent opens AppActivity and carries the message's action, id and login
 * type as extras.
 */
package com.of.susun.mcf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.of.susun.LuaTestBase;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class EgdirbMCFTest extends LuaTestBase {

    @Test
    public void registerAnswersTheToken() {
        // The token is read first so that the expected answer can embed the same value the bridge
        // sends.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // 81 is the Lua callback id, so the answer's recorded text after the function name starts
        // with "81 {".
        EgdirbMCF.retsiger(81);
        assertEquals("callLuaFunctionWithString 81 {\"type\":\"REG\",\"success\":true,\"detail\":\"" + token + "\"}",
                awaitLua("81 {"));
    }

    /**
     * Builds a data-only message; keys given null are still put into the bundle, with null values.
     */
    private static RemoteMessage message(String content, String action, String id, String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("action", action);
        bundle.putString("id", id);
        bundle.putString("loginType", loginType);
        return new RemoteMessage(bundle);
    }

    @Test
    public void dataMessagePostsNotificationOpeningTheGame() {
        EcivresMCF service = Robolectric.buildService(EcivresMCF.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // Empty content posts nothing, as the next assertion checks.
        service.onMessageReceived(message("", "open_shop", null, "facebook"));
        assertEquals(0, notifications.size());

        service.onMessageReceived(message("Your gift is ready", "open_shop", null, "facebook"));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Your gift is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("open_shop", intent.getStringExtra("bf_push_action"));
        // A null id reaches the intent as the extra "0", not as null.
        assertEquals("0", intent.getStringExtra("bf_push_id"));
        assertEquals("facebook", intent.getStringExtra("bf_login_type"));

        service.onMessageReceived(message("Tournament starts soon", "tournament", "12", null));
        // ShadowNotificationManager.getNotification takes a notification id, so this finds the one
        // posted with id 1.
        Intent second = shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent();
        assertEquals("tournament", second.getStringExtra("bf_push_action"));
        assertEquals("12", second.getStringExtra("bf_push_id"));
        // Unlike the id, a null login type stays null in the extra.
        assertEquals(null, second.getStringExtra("bf_login_type"));
    }
}
