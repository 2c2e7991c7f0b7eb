/*
 * Drives each public entry point of NormetixLiveTool from the test activity and checks what it
 * leaves behind: the room LivePrototype records as opened, the page intent started with
 * WebViewParams, the heat dialog, and values read back from the backend with fetchJson. Lives are
 * first read through loadLiveDetail, so most tests depend on that callback arriving during the
 * call. Several assertions depend on earlier calls in the same test: heat and status changes
 * target the live most recently started as anchor, and user parameters in page addresses follow
 * whoever is signed in when the jump is made.
 */
package com.normetix.business.cloudservice.tool.aliyunlive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.EditText;

import com.aliyun.standard.liveroom.lib.LivePrototype;
import com.normetix.api.ServerUrlUtil;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.tool.BackendTestBase;
import com.normetix.business.cloudservice.view.WebViewActivity;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.live.model.viewmodel.LiveItemModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveToolTest extends BackendTestBase {
    /**
     * Query suffix expected after the live parameters in page addresses while the default test
     * user is signed in.
     */
    private static final String USER_PARAMS = "&nickname=xiaoming&mobile=13800000001";

    /**
     * Returns the live with the given id as loaded by the tool.
     */
    private LiveItemModel live(int liveId) {
        List<LiveItemModel> found = new ArrayList<>();
        NormetixLiveTool.getDefault().loadLiveDetail(liveId, new LoadLiveDetailCallback() {
            @Override
            public void success(LiveItemModel liveItemModel) {
                found.add(liveItemModel);
            }

            @Override
            public void failed(String message) {
            }
        });
        // The failure callback is ignored, so a failed or deferred load shows up here as an
        // IndexOutOfBoundsException rather than a null.
        return found.get(0);
    }

    private WebViewParams openedPage() {
        // getNextStartedActivity removes the intent it returns, so each jump can be inspected
        // once; a second call with no new jump yields null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getParcelableExtra(WebViewActivity.EXTRA_PARAMS);
    }

    private static String liveAddress() {
        return backendAddress() + "h5/live";
    }

    @Test
    public void anchorOpensTheRoomOfTheItem() {
        // Live 7 is expected to open landscape with the preset room id "room-7", and its title
        // also goes onto the hook's ready page.
        NormetixLiveTool.getDefault().anchorStartLive(activity, live(7));
        LivePrototype.OpenLiveParam room = LivePrototype.getInstance().getOpenedRoom();
        assertEquals(LivePrototype.Role.ANCHOR, room.role);
        assertEquals("茶园管理", room.liveRoomModel.title);
        assertEquals("/images/live7.png", room.liveRoomModel.coverUrl);
        assertTrue(room.screenLandscape);
        assertEquals("room-7", room.liveId);
        assertEquals("茶园管理", LivePrototype.getInstance().getLiveHook().readyTitle);

        // Live 8 is expected in portrait; only a non-empty room id is checked, as
        // LivePrototype.setup creates one when none is given.
        NormetixLiveTool.getDefault().anchorStartLive(activity, live(8));
        room = LivePrototype.getInstance().getOpenedRoom();
        assertFalse(room.screenLandscape);
        assertFalse(room.liveId.isEmpty());

        // Starting again after signing in as user 1002 must put that id into the live config, so
        // the id is taken from the current sign-in on each start.
        signIn(USER.replace("1001", "1002"));
        NormetixLiveTool.getDefault().anchorStartLive(activity, live(8));
        assertEquals("1002", ServerUrlUtil.normetixLiveConfig.userId);
    }

    @Test
    public void audienceOpensTheGivenRoom() {
        NormetixLiveTool.getDefault().audienceViewLive(activity, "room-7");
        LivePrototype.OpenLiveParam room = LivePrototype.getInstance().getOpenedRoom();
        assertEquals(LivePrototype.Role.AUDIENCE, room.role);
        assertEquals("room-7", room.liveId);
        // Only the anchor path is expected to set a ready title.
        assertNull(LivePrototype.getInstance().getLiveHook().readyTitle);
    }

    /**
     * Opens the heat dialog, types the input and presses OK as a user would.
     */
    private void typeHeat(String input) {
        NormetixLiveTool.getDefault().showRankSettingDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper by the click, so the stored heat can be read
        // right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void heatDialogShowsTheCurrentHeatAndStoresATypedNumber() {
        // Heat is changed for the live last started, so live 7 is started before any input is
        // typed.
        NormetixLiveTool.getDefault().anchorStartLive(activity, live(7));
        double before = live(7).hot;
        // Empty input must leave the heat unchanged.
        typeHeat("");
        assertEquals(before, live(7).hot, 0);
        // The title shows the heat as Java prints a double, so a heat of 120 would read with a
        // trailing ".0".
        assertEquals("当前热度：" + before, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        typeHeat("321.5");
        assertEquals(321.5, live(7).hot, 0);
    }

    @Test
    public void liveDetailLoadsOrFailsForAnUnknownLive() {
        assertEquals("茶园管理", live(7).liveTitle);
        List<String> failures = new ArrayList<>();
        // Id 99 is not among the lives, so only the failure callback should run.
        NormetixLiveTool.getDefault().loadLiveDetail(99, new LoadLiveDetailCallback() {
            @Override
            public void success(LiveItemModel liveItemModel) {
            }

            @Override
            public void failed(String message) {
                failures.add(message);
            }
        });
        // The message is also the assertion's failure text, so a failing run shows what came back.
        assertTrue(failures.get(0), failures.get(0).contains("404"));
    }

    @Test
    public void scannedCourseLiveLoadsTheAddressWithTheScannedQueryAndTheUser() {
        // The scanned link's query, type=course&liveId=5, must be carried into the live address,
        // with the user parameters after it.
        NormetixLiveTool.getDefault().scanNormalJumpToLivePage(activity, "https://h5.example/scan?type=course&liveId=5");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String expected = liveAddress() + "?type=course&liveId=5" + USER_PARAMS;
        // Starts the page from the captured intent and reads the address its WebView last loaded,
        // which sits as the first child of the content view.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(expected, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void postLiveLoadsTheAddressWithTheLiveAndTheUserOrAnEmptyUser() {
        // A live opened by id is expected to use type=post.
        NormetixLiveTool.getDefault().normalJumpToLivePage(activity, 7);
        WebViewParams params = openedPage();
        assertEquals(liveAddress() + "?type=post&liveId=7" + USER_PARAMS, params.getUrl());
        assertTrue(params.getLive());
        assertEquals(7, params.getLiveId());
        assertEquals("post", params.getLiveType());

        // With an empty sign-in the nickname and mobile keys are still sent, with empty values.
        signIn("");
        NormetixLiveTool.getDefault().normalJumpToLivePage(activity, 7);
        assertEquals(liveAddress() + "?type=post&liveId=7&nickname=&mobile=", openedPage().getUrl());
    }

    @Test
    public void postLinkOpensTheLiveNamedAmongItsParams() {
        // Only liveId=42 is kept from the link; a and b are dropped.
        NormetixLiveTool.getDefault().threadJumpToLivePage(activity, "https://h5.example/thread?a=1&liveId=42&b=2");
        WebViewParams params = openedPage();
        assertEquals(liveAddress() + "?type=post&liveId=42" + USER_PARAMS, params.getUrl());
        assertEquals(42, params.getLiveId());
    }

    @Test
    public void lessonLiveStagesTheLessonAndLoadsItsLiveWithTheUuid() throws Exception {
        // The lesson's live id, 8, is taken from its mediaUri, and 3 is the class id.
        CourseLessonViewModel lesson = new CourseLessonViewModel();
        lesson.courseId = "12";
        lesson.id = "34";
        lesson.title = "修剪要点";
        lesson.mediaUri = "https://h5.example/media?x=1&liveId=8";
        NormetixLiveTool.getDefault().classJumpToLivePage(activity, 3, lesson);
        WebViewParams params = openedPage();
        // For a lesson the address ends with a uuid instead of user parameters; the fixed prefix
        // is quoted so its "?" and "." match literally, and the group captures the uuid.
        Matcher url = Pattern.compile(Pattern.quote(liveAddress() + "?type=course&liveId=8&uuid=") + "(.+)").matcher(params.getUrl());
        assertTrue(params.getUrl(), url.matches());
        assertEquals(8, params.getLiveId());
        assertEquals("course", params.getLiveType());
        // The uuid must name lesson data staged with the backend before the page opened.
        String staged = fetchJson("api/live/course-stage?uuid=" + url.group(1)).toString();
        // courseId and lessonId were given as strings but must arrive as numbers, in this field
        // order, since the check is on the JSON text.
        assertTrue(staged, staged.contains("\"classId\":3,\"courseId\":12,\"lessonId\":34,\"lessonTitle\":\"修剪要点\""));
    }

    @Test
    public void statusUpdateIsHeldForTheLiveLastStarted() throws Exception {
        // updateLiveStatus takes no live id, so the status lands on live 8, the one just started.
        NormetixLiveTool.getDefault().anchorStartLive(activity, live(8));
        NormetixLiveTool.getDefault().updateLiveStatus(2);
        assertEquals(2, fetchJson("api/live/detail?liveId=8").get("status").getAsInt());
    }

    @Test
    public void webViewParamsSurviveAParcelAndNeedAUrl() {
        WebViewParams params = new WebViewParams.Maker().setUrl("https://h5.example/live").setTitle("t").setIsLive(true)
            .setLiveId(5).setLiveType("course").setClassLiveData(1, 2, "lesson").setShowShareBtn(false)
            .setToolbarColor(0xFF2E7D32).setNeedBottomSaveArea(true).make();
        // The parcel is rewound after writing; without it reading would start at the end of the
        // written data.
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WebViewParams back = WebViewParams.CREATOR.createFromParcel(parcel);
        assertEquals("https://h5.example/live", back.getUrl());
        // No orientation was set, so the check is only that the default survives the round trip.
        assertEquals(params.getScreenOrientation(), back.getScreenOrientation());
        // No core was set, so CORE_NATIVE is expected as the default.
        assertEquals(WebViewParams.CORE_NATIVE, back.getWebViewCore());
        assertFalse(back.getShowShareBtn());
        // setClassLiveData(1, 2, "lesson") gives courseId 2 and target "lesson"; the first
        // argument is not read back here.
        assertEquals(2, back.getCourseId());
        assertEquals("lesson", back.getTarget());
        assertTrue(back.getLive());
        assertEquals(5, back.getLiveId());
        assertEquals("course", back.getLiveType());
        assertEquals(0xFF2E7D32, back.getToolbarColor());
        assertTrue(back.isNeedBottomSaveArea());
        // make() without a URL must throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new WebViewParams.Maker().make());
    }
}
