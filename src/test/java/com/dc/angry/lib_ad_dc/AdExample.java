/*
 * Runs the ad library end to end and prints each callback result, so the output shows the whole
 * path. A loopback HTTP server answers every request under "/ads/" with the same bytes. The ad is
 * then initialized, loaded while the main looper is idled, and shown. The ad screen is built from
 * the intent that show started, and the player's completion and the viewer's close click are fired
 * by hand.
 */
package com.dc.angry.lib_ad_dc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.dc.angry.lib_ad_dc.core.DcAdActivity;
import com.dc.angry.lib_ad_dc.core.DcAdService;
import com.dc.angry.lib_ad_dc.core.DcAdType;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Does the host's part for the ad library: serves a small video file from a local file server,
 * then inits, creates, loads and shows an ad under Robolectric and prints the results.
 * Run: mvn -B -q test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the ad URL passed
        // to init.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The body is 2048 bytes; nothing checks its contents.
        byte[] video = new byte[2048];
        server.createContext("/ads/", exchange -> {
            System.out.println("server: GET " + exchange.getRequestURI());
            // The declared length equals the body length, so the client reads the whole response
            // before close.
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // init fills the static service before getInstance is called, with the server URL and
            // the three texts shown to the viewer.
            DcAdService.init(new String[]{"http://localhost:" + server.getAddress().getPort() + "/ads/"}, "Game", "A game", "Watch to the end for a reward");
            DcAdService service = DcAdService.getInstance();
            service.onCreate(host);
            String ref = service.create("demo", DcAdType.REWARD);
            // A one-element array lets the load callback set a flag that the loop below can read.
            boolean[] loaded = new boolean[1];
            service.load(ref, 10, r -> {
                loaded[0] = true;
                System.out.println("load: " + r.isFlag() + " " + r.getCode() + " " + r.getReason());
            });
            // The load result is delivered through the main looper, so it is idled on each 10 ms
            // pass; there is no time limit.
            while (!loaded[0]) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("status: " + service.getStatus(ref));
            service.show(ref, (showed, status) -> System.out.println("show: " + showed + " " + status));
            // Robolectric does not launch the activity that show started, so the ad screen is
            // built from that intent.
            DcAdActivity screen = Robolectric.buildActivity(DcAdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // The player's part: the video plays to its end, then the viewer closes it.
            ShadowVideoView player = shadowOf((VideoView) screen.findViewById(R.id.dc_ad_surface_view_p));
            System.out.println("playing: " + player.getVideoURIString());
            // Fires the completion listener as if the video had played to its end, before the
            // close click.
            player.getOnCompletionListener().onCompletion(new MediaPlayer());
            screen.findViewById(R.id.dc_ad_cancel_p).performClick();
        } finally {
            server.stop(0);
        }
    }
}
