/*
 * Keeps a registry of ad refs and launches the player activity for them. init builds the single
 * instance from download URLs and display texts. onCreate must then supply the host activity
 * before load or show, because both use the file manager and activity set there. create registers
 * a VideoBean under a random UUID, and load marks it prepared once its video file exists locally,
 * downloading the file if needed. show starts DcAdActivity with the file and holds the ref and
 * callback as busy until DcAdActivity calls onComplete.
 */
package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dc.angry.lib_ad_dc.api.IDcAdService;
import com.dc.angry.lib_ad_dc.utils.Action1;
import com.dc.angry.lib_ad_dc.utils.Action2;
import com.dc.angry.lib_ad_dc.utils.Downloader;
import com.dc.angry.lib_ad_dc.utils.VideoFileManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DcAdService implements IDcAdService {
    /**
     * Null and empty texts are both stored as this value, so the intent extras are never null.
     */
    private static final String DEFAULT_STR = "";
    public static final String TAG = "DcAdService";
    /**
     * Null until init runs; each init call replaces it, together with its registry.
     */
    private static DcAdService sInstance;
    private final String[] urls;

    /**
     * Maps each ref to its record. Entries stay until destroy, which is the only call that removes
     * them.
     */
    private final Map<String, VideoBean> videoBeanMap = new HashMap<>();
    private VideoFileManager videoFileManager;

    private Activity activity;
    private int orientation;
    private int requestedOrientation;

    // Ref of the ad currently being shown; non-empty means busy
    private static String showRef;
    /**
     * Callback from the last accepted show(); onComplete invokes it.
     */
    private Action2<Boolean, AdShowStatus> showCallBack;
    private final String adTitle;
    private final String adDetail;
    private final String adDescribe;


    private DcAdService(String[] _urls, String _adTitle, String _adDetail, String _adDescribe) {
        this.urls = _urls;
        this.adTitle = _adTitle;
        this.adDetail = _adDetail;
        this.adDescribe = _adDescribe;
    }


    /**
     * Null or empty texts become the empty string. urls is stored as given, and a null array makes
     * every load fail with code 105.
     */
    public static void init(String[] urls, String _adTitle, String _adDetail, String _adDescribe) {
        String adTitle = TextUtils.isEmpty(_adTitle) ? DEFAULT_STR : _adTitle;
        String adDetail = TextUtils.isEmpty(_adDetail) ? DEFAULT_STR : _adDetail;
        String adDescribe = TextUtils.isEmpty(_adDescribe) ? DEFAULT_STR : _adDescribe;
        sInstance = new DcAdService(urls, adTitle, adDetail, adDescribe);
    }

    public static DcAdService getInstance() {
        return sInstance;
    }

    @Override
    public String create(String placementId) {
        // The default type is REWARD, which makes the player ask for confirmation before an early
        // close.
        return create(placementId, DcAdType.REWARD);
    }

    @Override
    public String create(String placementId, DcAdType dcAdType) {
        String ref = UUID.randomUUID().toString();
        videoBeanMap.put(ref, new VideoBean(placementId, dcAdType, false));
        return ref;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRequestedOrientation() {
        return requestedOrientation;
    }

    @Override
    public void load(String adRef, int timeout, Action1<IDcAdService.AdLoadResult> onLoadCompleted) {
        if (null == urls) {
            onLoadCompleted.call(new AdLoadResult(false, 105, "prefixUrl error"));
            return;
        }
        VideoBean videoBean = videoBeanMap.get(adRef);
        if (videoBean == null) {
            onLoadCompleted.call(new AdLoadResult(false, 106, "adRef error"));
            return;
        }
        if (timeout <= 0) {
            onLoadCompleted.call(new AdLoadResult(false, 107, "timeout params error"));
            return;
        }
        File file = videoFileManager.getFile(videoBean.placementId);
        if (file == null) {
            onLoadCompleted.call(new AdLoadResult(false, 102, "unknown error"));
            return;
        }
        if (file.exists()) {
            videoBean.isPrepared = true;
            onLoadCompleted.call(new AdLoadResult(true, -1, "success"));
        } else {
            // The URLs are passed as an iterator in array order, together with the placement id
            // and the target file.
            Downloader.download(activity, Arrays.asList(urls).iterator(), videoBean.placementId, file, timeout, new Downloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    videoBean.isPrepared = true;
                    onLoadCompleted.call(new AdLoadResult(true, -1, "success"));
                }

                @Override
                public void onError(Exception e) {
                    onLoadCompleted.call(new AdLoadResult(false, 100, "timeout"));
                }
            });
        }
    }

    @Override
    public boolean getStatus(String adRef) {
        if (!TextUtils.isEmpty(showRef)) {
            return false;
        }
        VideoBean videoBean = videoBeanMap.get(adRef);
        return videoBean != null && videoBean.isPrepared;
    }

    @Override
    public void show(String adRef, Action2<Boolean, AdShowStatus> onCompleted) {
        if (!TextUtils.isEmpty(showRef)) {
            onCompleted.call(false, AdShowStatus.AD_BUSY);
            return;
        }
        VideoBean videoBean = videoBeanMap.get(adRef);
        if (videoBean == null || !videoBean.isPrepared) {
            onCompleted.call(false, AdShowStatus.AD_SHOW_FAIL);
            return;
        }
        File file = videoFileManager.getFile(videoBean.placementId);
        if (file == null) {
            onCompleted.call(false, AdShowStatus.AD_SHOW_FAIL);
            return;
        }
        // Busy state is set before the launch, so a second show() during the activity start gets
        // AD_BUSY. Only onComplete clears it.
        showRef = adRef;
        showCallBack = onCompleted;
        Intent intent = new Intent(activity, DcAdActivity.class);
        intent.setData(Uri.fromFile(file));
        // These keys must match the constants read in DcAdActivity.onCreate.
        intent.putExtra("dc_ad_game_title", adTitle);
        intent.putExtra("dc_ad_game_detail", adDetail);
        intent.putExtra("dc_ad_game_describe", adDescribe);
        // The player asks for confirmation on an early close only for REWARD ads.
        intent.putExtra("dc_ad_need_second_dialog", videoBean.dcAdType == DcAdType.REWARD);
        activity.startActivity(intent);
    }

    @Override
    public void destroy(String adRef) {
        videoBeanMap.remove(adRef);
    }

    /**
     * Uses the activity's current configuration orientation.
     */
    public void onCreate(Activity activity) {
        onCreate(activity, activity.getResources().getConfiguration().orientation);
    }

    /**
     * Must be called before load or show. The requested orientation copied here is applied to the
     * player.
     */
    public void onCreate(Activity activity, int orientation) {
        videoFileManager = new VideoFileManager(activity);
        this.activity = activity;
        this.orientation = orientation;
        this.requestedOrientation = activity.getRequestedOrientation();
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Called by DcAdActivity on close or on a playback error. showRef is cleared before the
     * callback runs, so the callback can start another show without getting AD_BUSY.
     */
    void onComplete(boolean isShowed, AdShowStatus adShowStatus) {
        showRef = null;
        if (showCallBack != null) {
            showCallBack.call(isShowed, adShowStatus);
        }
    }
}
