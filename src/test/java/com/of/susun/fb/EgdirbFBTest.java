/*
 * Checks EgdirbFB's login, token, friend-list, game request, purchase logging and SDK re-init
 * calls from the launched activity, reading each answer from the Lua call for its callback id.
 * Login and game request screens are answered through the shadow activity by request code, and
 * friend lists are served by a local HTTP server that the Graph URL property points at. Each test
 * starts with no current access token.
 */
package com.of.susun.fb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.of.susun.LuaTestBase;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class EgdirbFBTest extends LuaTestBase {

    /**
     * Shared with the HTTP server's handler thread: the test sets status and body before each call
     * and the handler records the last request URI; volatile makes each write visible across the
     * two threads.
     */
    private volatile String uri;
    private volatile int status;
    private volatile String body;

    @Before
    public void signOut() {
        // Clearing the token makes every test start logged out, so calls that need a token open
        // the login screen.
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Idles so the call can start its screen, then takes the next screen started for a result and
     * checks its action and request code.
     */
    private Intent screen(String action, int requestCode) {
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private void answerLogin(int resultCode, Intent data) {
        shadowOf(activity).receiveResult(screen(LoginManager.ACTION_LOGIN, LoginManager.REQUEST_CODE),
                resultCode, data);
    }

    private static Intent loggedIn(String token, String userId) {
        return new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token)
                .putExtra(LoginManager.EXTRA_USER_ID, userId);
    }

    private static String answer(int callback) {
        String prefix = "callLuaFunctionWithString " + callback + " ";
        return awaitLua(prefix).substring(prefix.length());
    }

    @Test
    public void loginAnswersTokenCancelAndError() {
        EgdirbFB.nigol(1);
        answerLogin(Activity.RESULT_OK, loggedIn("t", "u"));
        // A login with token t and user u answers JSON with userId before token.
        assertEquals("{\"userId\":\"u\",\"token\":\"t\"}", answer(1));

        EgdirbFB.nigol(2);
        answerLogin(Activity.RESULT_CANCELED, null);
        assertEquals("cancel", answer(2));

        EgdirbFB.nigol(3);
        // An OK result with no token extras is answered error, not cancel.
        answerLogin(Activity.RESULT_OK, new Intent());
        assertEquals("error", answer(3));
    }

    @Test
    public void authenFBTokenLogsInAndAnswersToken() {
        EgdirbFB.authenFBToken(4);
        answerLogin(Activity.RESULT_OK, loggedIn("a", "b"));
        assertEquals("{\"userId\":\"b\",\"token\":\"a\"}", answer(4));
    }

    @Test
    public void tokensWithAndWithoutCurrentToken() {
        EgdirbFB.getTokenNotAuthen(5);
        // Without a current token getTokenNotAuthen answers empty strings and opens no login,
        // while getCurrentToken opens the login screen.
        assertEquals("{\"token\":\"\",\"userId\":\"\"}", answer(5));

        EgdirbFB.getCurrentToken(6);
        answerLogin(Activity.RESULT_OK, loggedIn("t", "u"));
        assertEquals("{\"userId\":\"u\",\"token\":\"t\"}", answer(6));

        AccessToken.setCurrentAccessToken(new AccessToken("x", "y"));
        EgdirbFB.getCurrentToken(7);
        // With a token set, both answer it directly, keys in token, userId order, and no screen is
        // started.
        assertEquals("{\"token\":\"x\",\"userId\":\"y\"}", answer(7));
        EgdirbFB.getTokenNotAuthen(8);
        assertEquals("{\"token\":\"x\",\"userId\":\"y\"}", answer(8));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void friendListsFromGraphApi() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is then put into the Graph URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uri = exchange.getRequestURI().toString();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(GraphRequest.GRAPH_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            AccessToken.setCurrentAccessToken(new AccessToken("tk", "me"));
            status = 200;
            body = "{\"data\":[{\"id\":\"1\",\"name\":\"A\",\"picture\":{\"data\":{\"url\":\"http://p/1\"}}}]}";
            EgdirbFB.getInvitableFriendsInGame(5, 9);
            // Each friend is reduced to id, name and the URL nested in picture.data.url.
            assertEquals("[{\"id\":\"1\",\"name\":\"A\",\"url\":\"http:\\/\\/p\\/1\"}]", answer(9));
            // The request asks for the current user's friends with fields id, name and picture,
            // the comma encoded as %2C, the limit from the first argument, and the token tk.
            assertEquals("/me/friends?fields=id%2Cname%2Cpicture&limit=5&access_token=tk", uri);

            // tegElbativniDneirf queries invitable_friends instead of friends, here with limit 3.
            EgdirbFB.tegElbativniDneirf(3, 10);
            assertEquals("[{\"id\":\"1\",\"name\":\"A\",\"url\":\"http:\\/\\/p\\/1\"}]", answer(10));
            assertEquals("/me/invitable_friends?fields=id%2Cname%2Cpicture&limit=3&access_token=tk", uri);

            body = "{\"data\":[{\"id\":\"2\",\"name\":\"B\"}]}";
            // A friend without a picture makes the whole answer failed, as does an HTTP 500 below.
            EgdirbFB.tegElbativniDneirf(3, 11);
            assertEquals("failed", answer(11));

            status = 500;
            EgdirbFB.getInvitableFriendsInGame(5, 12);
            assertEquals("failed", answer(12));
        } finally {
            // Stopping the server and clearing the property keeps later tests off the local URL.
            server.stop(0);
            System.clearProperty(GraphRequest.GRAPH_URL_PROPERTY);
        }
    }

    @Test
    public void gameInviteAnswersRequestOrCanceled() {
        EgdirbFB.gameInvite("T", "D", 13);
        Intent intent = screen(GameRequestDialog.ACTION_GAME_REQUEST, GameRequestDialog.REQUEST_CODE);
        assertEquals("T", intent.getStringExtra(GameRequestDialog.EXTRA_TITLE));
        assertEquals("D", intent.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent()
                .putExtra(GameRequestDialog.EXTRA_REQUEST, "r1")
                .putExtra(GameRequestDialog.EXTRA_TO, new String[] {"a", "b"}));
        // toIdNums is the count of recipient ids as text: two ids give 2.
        assertEquals("{\"requestId\":\"r1\",\"toIdNums\":\"2\"}", answer(13));

        EgdirbFB.gameInvite("T", "D", 14);
        shadowOf(activity).receiveResult(screen(GameRequestDialog.ACTION_GAME_REQUEST,
                GameRequestDialog.REQUEST_CODE), Activity.RESULT_CANCELED, null);
        assertEquals("canceled", answer(14));
    }

    @Test
    public void densDetivniShowsRequestToGivenIdsAndAnswersTheInviteCallback() {
        // The id list arrives as a JSON array string and becomes the EXTRA_TO array; the second
        // argument is expected in the title and the third in the message.
        EgdirbFB.densDetivni("[\"1\",\"2\"]", "des", "title");
        Intent intent = screen(GameRequestDialog.ACTION_GAME_REQUEST, GameRequestDialog.REQUEST_CODE);
        assertArrayEquals(new String[] {"1", "2"}, intent.getStringArrayExtra(GameRequestDialog.EXTRA_TO));
        assertEquals("des", intent.getStringExtra(GameRequestDialog.EXTRA_TITLE));
        assertEquals("title", intent.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent()
                .putExtra(GameRequestDialog.EXTRA_REQUEST, "r2")
                .putExtra(GameRequestDialog.EXTRA_TO, new String[] {"1", "2"}));
        // No callback id is passed, so the answer is found by its JSON text in any Lua call.
        awaitLua("{\"requestId\":\"r2\",\"toIdNums\":\"2\"}");
    }

    @Test
    public void crupGolLogsPurchase() {
        EgdirbFB.crupGol("1.99", "gems", "USD");
        idle();
        // The logged purchase carries amount and currency, plus a bundle with content, product
        // content type and currency.
        assertTrue(logs("AppEventsLogger").contains(
                "logPurchase 1.99 USD Bundle[{fb_content=gems, fb_content_type=product, fb_currency=USD}]"));
    }

    @Test
    public void tiniErFBIgnoresBlankIdAndInitialisesWithNewId() {
        FacebookSdk.setApplicationId("old");
        // A blank id leaves the application id as old and only one FacebookSdk log line; 123 is
        // applied and logged as sdkInitialize with that id.
        EgdirbFB.TiniErFB(" ");
        idle();
        assertEquals("old", FacebookSdk.getApplicationId());
        assertEquals(1, logs("FacebookSdk").size());

        EgdirbFB.TiniErFB("123");
        idle();
        assertEquals("123", FacebookSdk.getApplicationId());
        assertEquals("sdkInitialize com.of.susun appId=123", logs("FacebookSdk").get(1));
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
