/*
 * Robolectric tests for Tasker chains and shared helpers. They cover step order and the move to
 * the main looper, recovery in doOnError, MapUtils Bundle and login-type id conversions, its
 * forTask coroutine bridge, BitmapUtils byte-budget scaling, TelephonyHelper's cached answers and
 * UIHandler posting. Work sent to the main looper waits until ShadowLooper.idleMainLooper runs it,
 * so that call must come before assertions on such work.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.BitmapUtils;
import com.dc.angry.utils.common.MapUtils;
import com.dc.angry.utils.common.TelephonyHelper;
import com.dc.angry.utils.common.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void taskerRunsStepsInOrderAndAnErrorSkipsToDoOnError() {
        List<String> steps = new ArrayList<>();
        // Trace: 1 becomes 2 in map, 20 in taskMap and 21 in hookMap, which passes its value on
        // through await.onSuccess; the later map runs on the main looper.
        Tasker.just(1)
                .map(v -> { steps.add("map"); return v + 1; })
                .taskMap(v -> { steps.add("taskMap"); return Tasker.success(v * 10); })
                .<Integer>hookMap((v, await) -> { steps.add("hookMap"); await.onSuccess(v + 1); })
                .runOnMainThread(UIHandler.INSTANCE.main())
                .map(v -> { steps.add("main " + (Looper.myLooper() == Looper.getMainLooper())); return v; })
                .await(v -> steps.add("done " + v));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("map", "taskMap", "hookMap", "main true", "done 21"), steps);

        steps.clear();
        // The failed source skips the map, so skipped never appears, and doOnError's success of 7
        // lets the chain finish with done 7.
        Tasker.<Integer>from(Tasker.error(new IllegalStateException("boom")))
                .map(v -> { steps.add("skipped"); return v; })
                .doOnError(e -> { steps.add("error " + e.getMessage()); return Tasker.success(7); })
                .await(v -> steps.add("done " + v));
        assertEquals(List.of("error boom", "done 7"), steps);
    }

    @Test
    public void mapUtilsConvertsMapsToBundlesAndLoginTypeIds() {
        JSONObject nested = new JSONObject();
        nested.put("level", 3);
        Map<String, Object> map = new HashMap<>();
        map.put("name", "hero");
        map.put("nested", nested);
        // The null entry is expected to be left out, the JSONObject to become a nested Bundle, and
        // the list to be stored as the text [1,2].
        map.put("missing", null);
        map.put("list", List.of(1, 2));
        Bundle bundle = MapUtils.INSTANCE.convertMapToBundle(map);
        assertEquals("hero", bundle.getString("name"));
        assertEquals(3, bundle.getBundle("nested").getInt("level"));
        assertFalse(bundle.containsKey("missing"));
        assertEquals("[1,2]", bundle.getString("list"));

        // Id 149 maps to pgs, an unmapped 999 comes back unchanged, and pgs comes back unchanged
        // in the other direction.
        assertEquals("pgs", MapUtils.INSTANCE.newLoginTypeIdConvertToOld("149"));
        assertEquals("999", MapUtils.INSTANCE.newLoginTypeIdConvertToOld("999"));
        assertEquals("pgs", MapUtils.INSTANCE.oldLoginTypeIdConvertToNew("pgs"));
    }

    @Test
    public void forTaskResumesWithTheResultOrTheError() throws Exception {
        // The lambda receives the coroutine's continuation and hands it to forTask, whose resumed
        // value becomes the result of runBlocking.
        Object value = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> MapUtils.INSTANCE.forTask(Tasker.success("ok"), continuation));
        assertEquals("ok", value);
        try {
            // A failed task must come out of runBlocking as the same IllegalStateException; a
            // normal return reaches the AssertionError instead.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> MapUtils.INSTANCE.forTask(Tasker.error(new IllegalStateException("bad")), continuation));
            throw new AssertionError("no error");
        } catch (IllegalStateException e) {
            assertEquals("bad", e.getMessage());
        }
    }

    @Test
    public void bitmapIsScaledToTheByteBudgetOfItsConfig() {
        // ARGB_8888 takes 4 bytes a pixel: 1000x1000 is 4,000,000 bytes, four times the 1,000,000
        // budget, so each side is expected to halve to 500. RGB_565 takes 2: 1000x400 is 800,000,
        // four times 200,000, giving 500x200.
        Bitmap argb = BitmapUtils.INSTANCE.scaleBimapToBytes(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888), 1000000);
        assertEquals(500, argb.getWidth());
        Bitmap rgb = BitmapUtils.INSTANCE.scaleBimapToBytes(Bitmap.createBitmap(1000, 400, Bitmap.Config.RGB_565), 200000);
        assertEquals(500, rgb.getWidth());
        assertEquals(200, rgb.getHeight());
    }

    @Test
    public void telephonyAnswersAreEmptyFromQOnAndCached() {
        TelephonyHelper helper = new TelephonyHelper(Robolectric.buildActivity(android.app.Activity.class).get());
        assertEquals("", helper.getSerialNumber());
        // assertSame needs the very same String object from both calls, which holds when the first
        // answer is kept and returned again.
        assertSame(helper.getSerialNumber(), helper.getSerialNumber());
        assertEquals("", helper.getMeid());
    }

    @Test
    public void uiHandlerPostsToTheMainThread() throws Exception {
        List<Boolean> onMain = new ArrayList<>();
        Thread thread = new Thread(() -> {
            UIHandler.INSTANCE.runOnUiThread(() -> onMain.add(Looper.myLooper() == Looper.getMainLooper()));
            UIHandler.INSTANCE.runOnUiThread("data").await(new IAwait<String>() {
                @Override
                public void onSuccess(String s) {
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        });
        thread.start();
        thread.join();
        // Both callbacks were posted from the worker thread, so after join they are still queued
        // on the main looper; idling runs them there in posting order.
        assertTrue(onMain.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true, true), onMain);
    }
}
