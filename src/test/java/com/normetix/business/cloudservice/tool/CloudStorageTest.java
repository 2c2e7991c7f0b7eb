/*
 * Checks cloud-service uploads, ID-card reading and voice input against the backend. Each upload
 * call gets issued parameters and sends the file through AliYunOssUtil; the test then fetches the
 * returned URL to compare bytes. Upload answers are posted to the main thread from another thread,
 * so upload waits with await until a new answer arrives. Calls that answer synchronously are
 * asserted directly.
 */
package com.normetix.business.cloudservice.tool;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.IdentityCardOcrViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CloudStorageTest extends BackendTestBase {
    /**
     * Collects every upload answer in order. Failures get a prefix, so indexes still line up with
     * the calls.
     */
    private final List<String> urls = new ArrayList<>();
    private final AliYunOssUtil.UploadFileListener listener = new AliYunOssUtil.UploadFileListener() {
        @Override
        public void onSuccess(String url) {
            urls.add(url);
        }

        @Override
        public void onFailure(String message) {
            urls.add("failed: " + message);
        }
    };

    private String write(String name, byte[] bytes) throws IOException {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    /**
     * A 40 by 30 solid red PNG. It is a real image, so re-encoding it to JPEG yields different
     * bytes that still decode.
     */
    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The count taken before the call makes the wait end on this call's answer, even when earlier
     * answers are already in the list.
     */
    private void upload(Runnable call) throws InterruptedException {
        int before = urls.size();
        call.run();
        await(() -> urls.size() > before);
    }

    @Test
    public void uploadsLandUnderTheIssuedPathAndNameAndReadBack() throws Exception {
        CloudServiceTool tool = CloudServiceTool.getDefault();
        byte[] doc = "plain document".getBytes(StandardCharsets.UTF_8);
        byte[] photo = photo();
        String docPath = write("doc.txt", doc);
        String photoPath = write("photo.png", photo);
        // The four answers land at indexes 0 to 3: a plain file, an image with compression off,
        // the default image upload, and the variant that goes to a private path.
        upload(() -> tool.uploadLocalFile("file", docPath, false, listener));
        upload(() -> tool.uploadImage(photoPath, false, false, listener));
        upload(() -> tool.uploadImage(photoPath, listener));
        upload(() -> tool.uploadImage(photoPath, true, listener));

        // The URL is the backend address, then normetix/file, then the user id 1001, then a
        // 36-character hex-and-dash name that keeps the .txt extension.
        assertTrue(urls.get(0), urls.get(0).matches(backendAddress() + "normetix/file/1001/[-0-9a-f]{36}\\.txt"));
        assertArrayEquals(doc, fetch(urls.get(0)));
        assertArrayEquals(photo, fetch(urls.get(1)));
        byte[] compressed = fetch(urls.get(2));
        // The default image upload compresses, so its bytes differ from the PNG yet still decode.
        assertFalse(Arrays.equals(photo, compressed));
        assertNotNull(BitmapFactory.decodeByteArray(compressed, 0, compressed.length));
        assertTrue(urls.get(3), urls.get(3).contains("/normetix/private/image/1001/"));
    }

    @Test
    public void requestedParamsUploadTheStoredFileAgain() throws Exception {
        CloudServiceTool tool = CloudServiceTool.getDefault();
        byte[] photo = photo();
        String photoPath = write("photo.png", photo);
        upload(() -> tool.uploadImage(photoPath, false, false, listener));
        // A params request under a new name uploads the previous call's file again and answers the
        // same listener, so the URL changes but the bytes match.
        upload(() -> tool.requestImageUploadParams("again.png"));
        assertFalse(urls.get(0).equals(urls.get(1)));
        assertArrayEquals(photo, fetch(urls.get(1)));
    }

    @Test
    public void refusedParamsToastAndPostOnTheBus() {
        List<Object> events = new ArrayList<>();
        // Subscribed before the call, because the bus keeps no earlier events.
        RxBus.getDefault().toObservable().subscribe(events::add);
        // With an empty local path the parameters are refused. Before returning, the tool shows a
        // toast, posts the failure key on the bus and never calls the listener.
        CloudServiceTool.getDefault().uploadLocalFile("file", "", false, listener);
        assertEquals(Collections.singletonList("cloud_service_upload_params_failed"), events);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(urls.isEmpty());
    }

    @Test
    public void idCardFieldsReachTheListenerOnce() {
        CloudServiceTool tool = CloudServiceTool.getDefault();
        List<IdentityCardOcrViewModel> cards = new ArrayList<>();
        byte[] card = "userName: 张三\nuserGender: 1\nidentityNumber: 330106199001010011".getBytes(StandardCharsets.UTF_8);
        // The card bytes are text lines that the backend reads as fields; the parsed model reaches
        // the listener.
        tool.recognizeIdCard(1, null, card, cards::add);
        // A second result handed in directly after the first does not reach the listener again.
        tool.recognizeIdCardResult(new IdentityCardOcrViewModel());
        assertEquals(1, cards.size());
        assertEquals("张三", cards.get(0).userName);
        assertEquals(1, cards.get(0).userGender);
        assertEquals("330106199001010011", cards.get(0).identityNumber);
    }

    @Test
    public void voiceInputHandsBackTheSpokenTextOnlyWithThePermission() {
        CloudServiceTool tool = CloudServiceTool.getDefault();
        List<String> heard = new ArrayList<>();
        tool.setRecognizeVoiceListener(new CloudServiceTool.RecognizeVoiceListener() {
            @Override
            public void onResult(String content) {
                heard.add(content);
            }

            @Override
            public void onError(String content) {
                heard.add("error: " + content);
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // hear sets what the recognizer dialog reports next. An empty phrase still comes back
        // through onResult, not onError.
        RecognizerDialog.hear("turn on the light");
        tool.recognizeVoice(activity);
        RecognizerDialog.hear("");
        tool.recognizeVoice(activity);
        assertEquals(Arrays.asList("turn on the light", ""), heard);

        // Without the audio permission no result arrives at all; the can-not-use-voice toast shows
        // instead.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tool.recognizeVoice(activity);
        assertEquals(2, heard.size());
        assertEquals(app.getString(R.string.toast_can_not_use_voice_recognize), ShadowToast.getTextOfLatestToast());
    }
}
