/*
 * Checks the splash advertisement cache against the backend. Loading for the signed-in user's
 * place stores the image in the disk cache and its URL, path, parameter and action in preferences.
 * A province query keeps the first item, and the popup shows the place's activity. A reload skips
 * an unchanged image, fetches a missing or changed one, and clears everything for a user with only
 * an id. Downloads go through the tool's presenter queue, so each load is followed by settle
 * before its checks.
 */
package com.normetix.business.cloudservice.tool;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AdsInfoTest extends BackendTestBase {
    /**
     * The four preference keys the tool writes, the same ones clearAdvertisement removes.
     */
    private static final String[] KEYS = {"advertisement_image_url", "advertisement_path", "advertisement_param", "advertisement_action"};

    private String pref(String key) {
        return SharedPreferencesUtil.getString(app, key, null);
    }

    private File cached(String name) {
        return new File(FileUtil.getDiskCacheDir(app), name);
    }

    /**
     * Waits until the download queue has run what was put on it, then runs its answers.
     */
    private void settle() throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        // The countdown is queued behind the pending downloads and fires once they have been taken
        // off the queue.
        AdsInfoTool.getDefault().presenter.runOnQueue(drained::countDown);
        drained.await(10, TimeUnit.SECONDS);
        // Idling the main looper then runs whatever the downloads posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashAdvertisementOfTheUsersPlaceIsCached() throws Exception {
        AdsInfoTool.getDefault().loadAdsInfo(app);
        settle();
        File image = cached("xihu.png");
        assertNotNull(BitmapFactory.decodeFile(image.getPath()));
        assertEquals(backendAddress() + "images/xihu.png", pref("advertisement_image_url"));
        // The stored path is the absolute path of the cached file, which is named after the last
        // segment of the image URL.
        assertEquals(image.getAbsolutePath(), pref("advertisement_path"));
        assertEquals("id=11", pref("advertisement_param"));
        assertEquals("web", pref("advertisement_action"));
    }

    @Test
    public void provinceAdvertisementCachesTheFirstOfTheList() throws Exception {
        AdsInfoTool.getDefault().getAdsInfo(app, "330000");
        settle();
        assertEquals(cached("zhejiang.png").getAbsolutePath(), pref("advertisement_path"));
        assertEquals("id=21", pref("advertisement_param"));
    }

    @Test
    public void popupShowsTheActivityForThePlaceAndUser() {
        // The popup is checked with no settle, so it must be shown by the time the call returns.
        AdsInfoTool.getDefault().checkOperationalActivitiesPopup("杭州市", 1001);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("春耕培训", shadowOf(popup).getTitle().toString());
        assertEquals("报名参加春耕技术培训", shadowOf(popup).getMessage().toString());
    }

    @Test
    public void cacheDownloadsOnlyAChangedOrMissingImageAndClearsWhatIsGone() throws Exception {
        AdsInfoTool tool = AdsInfoTool.getDefault();
        tool.loadAdsInfo(app);
        settle();
        byte[] kept = {1, 2, 3};
        // Overwriting the cached image with three bytes marks it. If those bytes survive the next
        // load, an image already cached under the same URL was not fetched again.
        Files.write(cached("xihu.png").toPath(), kept);
        tool.loadAdsInfo(app);
        settle();
        assertArrayEquals(kept, Files.readAllBytes(cached("xihu.png").toPath()));

        // Deleting the file while the URL stays the same must make the next load download it
        // again.
        assertTrue(cached("xihu.png").delete());
        tool.loadAdsInfo(app);
        settle();
        assertEquals(backendAddress() + "images/xihu.png", pref("advertisement_image_url"));
        assertNotNull(BitmapFactory.decodeFile(cached("xihu.png").getPath()));

        // Moving the user to another city and county makes the backend return a different image,
        // which is cached under its own name.
        signIn(USER.replace("杭州市", "宁波市").replace("西湖区", "鄞州区"));
        tool.loadAdsInfo(app);
        settle();
        assertEquals(backendAddress() + "images/yinzhou.jpg", pref("advertisement_image_url"));
        assertNotNull(BitmapFactory.decodeFile(cached("yinzhou.jpg").getPath()));

        // A user with only an id gets no advertisement. There is no settle here, so all four keys
        // must already be cleared when loadAdsInfo returns.
        signIn("{\"userId\":1003}");
        tool.loadAdsInfo(app);
        for (String key : KEYS) {
            assertNull(key, pref(key));
        }
    }
}
