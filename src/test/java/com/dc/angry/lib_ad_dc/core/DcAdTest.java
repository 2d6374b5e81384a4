/*
 * Robolectric tests of DcAdService and its ad screen: the error codes from load, failures and the
 * busy state of show, the reward and interstitial close flows, and landscape layout. init
 * re-initializes the static service with the given URLs and orientation. loadCode waits for the
 * load callback and returns its code. show writes a one-byte file where VideoFileManager looks for
 * the video, so load succeeds locally, then builds the screen from the intent show started. play
 * drives a shadow MediaPlayer through prepare and seek. Show statuses are collected in results in
 * callback order.
 */
package com.dc.angry.lib_ad_dc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dc.angry.lib_ad_dc.R;
import com.dc.angry.lib_ad_dc.api.IDcAdService.AdLoadResult;
import com.dc.angry.lib_ad_dc.utils.VideoFileManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DcAdTest {
    /**
     * Each test gets its own host activity, since this is an instance field.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> results = new ArrayList<>();

    private DcAdService init(String[] urls, int orientation) {
        // The service is static, so each test's init replaces the URLs and texts set by the one
        // before.
        DcAdService.init(urls, "Game", "Detail", "Explain");
        DcAdService.getInstance().onCreate(host, orientation);
        return DcAdService.getInstance();
    }

    private int loadCode(DcAdService service, String ref, int timeout) throws Exception {
        AdLoadResult[] result = new AdLoadResult[1];
        service.load(ref, timeout, r -> result[0] = r);
        // Polls for about 5 s, idling the main looper each time because the load callback is
        // posted there.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0].getCode();
    }

    /** Shows a prepared ad of the type and returns its screen. */
    private DcAdActivity show(DcAdService service, DcAdType type) throws Exception {
        String ref = service.create("p1", type);
        // The file at the path VideoFileManager gives for "p1" counts as the downloaded video, so
        // load returns -1, the success code, without a network call.
        Files.write(new VideoFileManager(host).getFile("p1").toPath(), new byte[]{1});
        assertEquals(-1, loadCode(service, ref, 5));
        service.show(ref, (showed, status) -> results.add(status));
        // show only starts an intent; the screen must be built from it before its views exist.
        return Robolectric.buildActivity(DcAdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The busy ref is static: clear it, so no test leaves the next one busy. */
    @After
    public void endShow() {
        DcAdService.getInstance().onComplete(false, null);
    }

    private ShadowVideoView play(DcAdActivity screen, int videoId) throws Exception {
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(videoId));
        // Registers a 30000 ms video with no preparation delay for data source "v", so the shadow
        // player can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("v");
        // Preparing and then completing a seek is what leaves the VideoView in START, as the
        // reward test asserts.
        video.getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeSeekCompleteListener();
        return video;
    }

    @Test
    public void loadChecksUrlsRefAndTimeoutThenDownloadsOrTakesTheFile() throws Exception {
        DcAdService service = init(null, Configuration.ORIENTATION_PORTRAIT);
        // Null URLs fail load with code 105.
        assertEquals(105, loadCode(service, service.create("p1"), 5));
        service = init(new String[]{"http://localhost:1/"}, Configuration.ORIENTATION_PORTRAIT);
        String ref = service.create("p2");
        // An unknown ref gives 106, a zero timeout gives 107, and a failed download from port 1
        // gives 100 and leaves the status false.
        assertEquals(106, loadCode(service, "unknown", 5));
        assertEquals(107, loadCode(service, ref, 0));
        assertEquals(100, loadCode(service, ref, 5));
        assertFalse(service.getStatus(ref));
        Files.write(new VideoFileManager(host).getFile("p2").toPath(), new byte[]{1});
        // Once the video file exists, the same ref loads with -1 and its status becomes true.
        assertEquals(-1, loadCode(service, ref, 5));
        assertTrue(service.getStatus(ref));
    }

    @Test
    public void showFailsWithoutALoadedVideoFileAndLeavesTheServiceFree() throws Exception {
        // An empty URL array, unlike null, still allows a load from a local file.
        DcAdService service = init(new String[0], Configuration.ORIENTATION_PORTRAIT);
        // Showing a ref that was never loaded fails at once.
        service.show(service.create("p1"), (showed, status) -> results.add(status));
        String ref = service.create("p1");
        File file = new VideoFileManager(host).getFile("p1");
        Files.write(file.toPath(), new byte[]{1});
        assertEquals(-1, loadCode(service, ref, 5));
        // The video folder is gone, and a plain file in its place keeps it from being made again.
        assertTrue(file.delete() && file.getParentFile().delete() && file.getParentFile().createNewFile());
        service.show(ref, (showed, status) -> results.add(status));
        // Both shows report AD_SHOW_FAIL and neither starts the ad screen, while the loaded ref
        // keeps status true.
        assertEquals(List.of(AdShowStatus.AD_SHOW_FAIL, AdShowStatus.AD_SHOW_FAIL), results);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(service.getStatus(ref));
    }

    @Test
    public void rewardAdConfirmsEarlyCloseAndRewardsAfterCompletion() throws Exception {
        DcAdService service = init(new String[0], Configuration.ORIENTATION_PORTRAIT);
        // Created but never loaded, so its status is false.
        String other = service.create("p1");
        DcAdActivity screen = show(service, DcAdType.REWARD);
        assertFalse(service.getStatus(other));
        service.show(other, (showed, status) -> results.add(status));
        // A show while another ad is on screen reports AD_BUSY at once.
        assertEquals(AdShowStatus.AD_BUSY, results.remove(0));

        ShadowVideoView video = play(screen, R.id.dc_ad_surface_view_p);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Closing before the video ends pauses it and asks for confirmation. The positive button
        // resumes playback and reports nothing.
        screen.findViewById(R.id.dc_ad_cancel_p).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(results.isEmpty());

        // After completion, the same close button ends the ad with a reward and finishes the
        // screen.
        video.getOnCompletionListener().onCompletion(null);
        screen.findViewById(R.id.dc_ad_cancel_p).performClick();
        assertEquals(List.of(AdShowStatus.AD_CLOSE_WITH_REWARD), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void interstitialIgnoresBackTogglesMuteAndClosesWithoutReward() throws Exception {
        DcAdActivity screen = show(init(new String[0], Configuration.ORIENTATION_PORTRAIT), DcAdType.INTERSTITIAL);
        // In portrait the game's title and detail lie on the white part below the video.
        View content = screen.findViewById(R.id.dc_ad_content);
        // In portrait the title and detail must sit below the video and inside the content bounds.
        for (int id : new int[]{R.id.dc_ad_game_title_p, R.id.dc_ad_game_detail_p}) {
            View info = screen.findViewById(id);
            assertTrue(info.getTop() >= screen.findViewById(R.id.dc_ad_surface_view_p).getBottom());
            assertTrue(info.getBottom() <= content.getHeight() && info.getRight() <= content.getWidth());
        }
        play(screen, R.id.dc_ad_surface_view_p);
        // Back does not close an interstitial.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        ImageView voice = screen.findViewById(R.id.dc_ad_video_voice_p);
        // Each click on the voice icon swaps the muted and unmuted drawables.
        voice.performClick();
        assertEquals(R.drawable.dc_ad_voice_close, shadowOf(voice.getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertEquals(R.drawable.dc_ad_voice_open, shadowOf(voice.getDrawable()).getCreatedFromResId());
        // An interstitial closes without a confirm dialog and without a reward.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        screen.findViewById(R.id.dc_ad_cancel_p).performClick();
        assertEquals(List.of(AdShowStatus.AD_CLOSE_WITHOUT_REWARD), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void landscapeShowsLandscapeGroupAndAnErrorFailsTheShow() throws Exception {
        DcAdActivity screen = show(init(new String[0], Configuration.ORIENTATION_LANDSCAPE), DcAdType.REWARD);
        // In landscape the "_l" views are used and the "_p" group is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dc_ad_cancel_l).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.dc_ad_cancel_p).getVisibility());
        VideoView video = screen.findViewById(R.id.dc_ad_surface_view_l);
        // A player error fails the show and finishes the screen.
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(List.of(AdShowStatus.AD_SHOW_FAIL), results);
        assertTrue(screen.isFinishing());
    }
}
