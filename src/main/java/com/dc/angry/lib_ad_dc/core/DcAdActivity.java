/*
 * Plays an ad video file full screen and reports how the viewer left it back to DcAdService.
 * onCreate reads the file URI and texts from the launching intent. initView then sizes both the
 * portrait and landscape view sets, shows the set that matches the orientation the service
 * recorded, and hands the URI to the VideoView. Playback starts through a chain: the prepared
 * listener resizes the view and seeks to the saved position, and seek completion calls show(),
 * which starts the video and the countdown. onPause saves the position and stops the timer, and
 * onResume seeks back so the same chain resumes playback.
 */
package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dc.angry.lib_ad_dc.R;
import com.dc.angry.lib_ad_dc.utils.UIUtils;
import com.dc.angry.lib_ad_dc.utils.ViewCalculateUtil;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class DcAdActivity extends Activity implements View.OnClickListener{

    /**
     * The portrait or landscape VideoView chosen in initView; every player listener is attached to
     * this one only.
     */
    private VideoView videoView;
    /**
     * Playback position in milliseconds. pause() saves it, and onResume and the prepared listener
     * seek to it; the completion listener resets it to 0.
     */
    private int currentPosition = 0;
    /**
     * Set by the completion listener. Once it is true, show() no longer starts playback and
     * closing a rewarded ad grants the reward.
     */
    private boolean isComplete;
    /**
     * Taken from the prepared callback and used for volume changes. It is null until then, so a
     * mute tap before preparation only swaps the icon.
     */
    private MediaPlayer mediaPlayer;
    private ImageView closeBtn;
    private ImageView voiceView;
    private TextView countDownText;
    /**
     * Current mute state. It is flipped at the end of each voice tap, so during the tap it still
     * holds the old state.
     */
    private boolean isSilence;
    /**
     * Countdown driver built in initView. pause() and the completion listener cancel it, and
     * show() restarts it with the remaining seconds.
     */
    private TimerHandler timerHandler;
    /**
     * Read from the intent. DcAdService sets it true only for REWARD ads, and true makes an early
     * close ask for confirmation instead of closing at once.
     */
    private boolean isNeedSecondDialog = true;
    /**
     * True while the confirm dialog is open, so a seek that completes meanwhile (for example after
     * onResume) pauses again instead of playing behind the dialog.
     */
    private boolean isShowSecondDialog = false;
    private Uri fileUri;
    private String adTitle;
    private String adDetail;
    private String adDescribe;
    private float screenWidth;
    private float screenHeight;
    /**
     * Orientation recorded by DcAdService.onCreate. It selects which view set is shown and which
     * voice icon a tap updates.
     */
    private int orientation;
    private TextView dcAdCountDownTextL;
    private ImageView mDcAdVideoVoiceL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_dc);
        UIUtils.getInstance(this);
        screenWidth = UIUtils.sDisplayMetricsWidth;
        screenHeight = UIUtils.sDisplayMetricsHeight;
        // Must be read before initView, which chooses the layout from it. The requested
        // orientation copied from the host activity puts the player in the same screen
        // orientation.
        orientation = DcAdService.getInstance().getOrientation();
        setRequestedOrientation(DcAdService.getInstance().getRequestedOrientation());
        Intent intent = getIntent();
        fileUri = intent.getData();
        adTitle = intent.getStringExtra(AD_TITLE);
        adDetail = intent.getStringExtra(AD_DETAIL);
        adDescribe = intent.getStringExtra(AD_DESCRIBE);
        // A missing extra defaults to true, which gives the same behaviour as a rewarded ad.
        isNeedSecondDialog = intent.getBooleanExtra(AD_NEED_SECOND_DIALOG, true);
        initView();
        addListener();
    }

    /**
     * Saves the position only while the video is unfinished, since after completion the position
     * stays 0 and the view gets a black background instead. It then pauses and stops the
     * countdown.
     */
    private void pause() {
        if (null != videoView) {
            if (!isComplete) {
                currentPosition = videoView.getCurrentPosition();
            }else{
                videoView.setBackgroundColor(getResources().getColor(R.color.black));
            }
            videoView.pause();
            timerHandler.cancel();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    private void show() {
        // Remaining time is in whole seconds and truncated: duration 30000 ms at position 12500 ms
        // gives 17500 / 1000 = 17.
        if (videoView != null && !isComplete) {
            videoView.start();
            long time = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000;
            timerHandler.setTime((int)time);
            timerHandler.start();
        }
        // Checked after starting, so a seek that completes under the confirm dialog ends paused,
        // with the position saved again by pause().
        if (isShowSecondDialog) {
            pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the player is prepared, this seek fires the seek-complete listener, which calls
        // show() and resumes playback.
        videoView.seekTo(currentPosition);
    }

    /**
     * These keys must match the literal strings that DcAdService.show() puts into the intent.
     */
    private static final String AD_DETAIL = "dc_ad_game_detail";
    private static final String AD_TITLE = "dc_ad_game_title";
    private static final String AD_DESCRIBE = "dc_ad_game_describe";
    private static final String AD_NEED_SECOND_DIALOG = "dc_ad_need_second_dialog";

    /**
     * Both view sets are sized through ViewCalculateUtil whatever the orientation; only the
     * VideoView choice and group visibility depend on it. Must run before addListener, which uses
     * closeBtn and voiceView assigned here.
     */
    private void initView() {
        ConstraintLayout adContent = findViewById(R.id.dc_ad_content);
        TextView tvCountDownText = findViewById(R.id.dc_ad_count_down_text_p);
        ViewCalculateUtil.setTextSize(tvCountDownText,30);
        ViewCalculateUtil.setViewLayoutParam(tvCountDownText,ViewGroup.LayoutParams.WRAP_CONTENT,81,20,0,0,20);
        ViewCalculateUtil.setViewPadding(tvCountDownText,0,0,22,82);
        countDownText = tvCountDownText;
        ImageView ivCloseBtn = findViewById(R.id.dc_ad_cancel_p);
        ViewCalculateUtil.setViewLayoutParamWithHeight(ivCloseBtn, 80);
        closeBtn = ivCloseBtn;
        ImageView gameIcon = findViewById(R.id.dc_ad_game_icon_p);
        ViewCalculateUtil.setViewLayoutParam(gameIcon,192,192,  133, 0, 46, 0);
        TextView tvGameTitle = findViewById(R.id.dc_ad_game_title_p);
        ViewCalculateUtil.setViewLayoutParam(tvGameTitle,15, 0, 33, 0);
        ViewCalculateUtil.setTextSize(tvGameTitle,50);
        tvGameTitle.setText(adTitle);
        TextView tvGameDetail = findViewById(R.id.dc_ad_game_detail_p);
        ViewCalculateUtil.setViewLayoutParam(tvGameDetail,17, 0, 0, 0);
        ViewCalculateUtil.setTextSize(tvGameDetail,26);
        tvGameDetail.setText(adDetail);
        ImageView dcAdVideoVoiceP = findViewById(R.id.dc_ad_video_voice_p);
        ViewCalculateUtil.setViewLayoutParam(dcAdVideoVoiceP,44, 0, 44, 0);
        voiceView = dcAdVideoVoiceP;
        TextView tvGameExplain = findViewById(R.id.dc_ad_bottom_explain_p);
        ViewCalculateUtil.setViewLayoutParam(tvGameExplain,500, 227, 77, 0, 0, 0);
        ViewCalculateUtil.setTextSize(tvGameExplain,24);
        tvGameExplain.setText(adDescribe);
        ImageView ivDcAdVideoVoiceL = findViewById(R.id.dc_ad_video_voice_l);
        ivDcAdVideoVoiceL.setOnClickListener(this);
        mDcAdVideoVoiceL = ivDcAdVideoVoiceL;
        ViewCalculateUtil.setViewLayoutParam(ivDcAdVideoVoiceL,78, 10, 0, 10, 0);
        ImageView ivDcAdcancelL = findViewById(R.id.dc_ad_cancel_l);
        ivDcAdcancelL.setOnClickListener(this);
        ViewCalculateUtil.setViewLayoutParam(ivDcAdcancelL,78, 10, 0, 0, 12);
        dcAdCountDownTextL = findViewById(R.id.dc_ad_count_down_text_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdCountDownTextL,0, 0, 0, 0);
        ViewCalculateUtil.setTextSize(dcAdCountDownTextL,30);
        ImageView ivDcAdGameBottomBgL = findViewById(R.id.dc_ad_game_bottom_bg_l);
        ViewCalculateUtil.setViewGroupLayoutParam(ivDcAdGameBottomBgL,591,72);
        ImageView ivDcAdGameIconL = findViewById(R.id.dc_ad_game_icon_l);
        ViewCalculateUtil.setViewLayoutParam(ivDcAdGameIconL,60, 0, 0, 12, 0);
        TextView dcAdGameTitleL = findViewById(R.id.dc_ad_game_title_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameTitleL,0, 0, 10, 0);
        ViewCalculateUtil.setTextSize(dcAdGameTitleL,28);
        dcAdGameTitleL.setText(adTitle);
        TextView dcAdGameDetailL =  findViewById(R.id.dc_ad_game_detail_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameDetailL,0, 0, 10, 0);
        ViewCalculateUtil.setTextSize(dcAdGameDetailL,18);
        dcAdGameDetailL.setText(adDetail);
        Group groupLandscape = findViewById(R.id.dc_ad_group_l);
        Group groupPortrait = findViewById(R.id.dc_ad_group_p);
        // Each tick recomputes the remaining seconds from the player rather than relying on the
        // counter. It feeds that value back into the timer and writes it to both countdown texts,
        // including the one in the hidden group.
        timerHandler = new TimerHandler(0L, new WeakReference<>(countDownText), new TimerHandler.CallBack() {
            @Override
            public void currentTime(long seconds) {
                long time = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000;
                timerHandler.setTime((int)time);
                countDownText.setText(MessageFormat.format("{0} seconds",time));
                dcAdCountDownTextL.setText(MessageFormat.format("{0} seconds",time));
            }

            @Override
            public void finished() {
            }
        });
        // Any orientation other than landscape, including an undefined one, gets the portrait
        // views on a white background.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adContent.setBackgroundColor(getResources().getColor(R.color.black));
            videoView = findViewById(R.id.dc_ad_surface_view_l);
            groupLandscape.setVisibility(View.VISIBLE);
            groupPortrait.setVisibility(View.GONE);
        } else {
            adContent.setBackgroundColor(getResources().getColor(R.color.white));
            videoView = findViewById(R.id.dc_ad_surface_view_p);
            ViewCalculateUtil.setViewLayoutParam(findViewById(R.id.dc_ad_surface_bg_view),357, 0, 0, 0);
            groupLandscape.setVisibility(View.GONE);
            groupPortrait.setVisibility(View.VISIBLE);
        }

        videoView.setSoundEffectsEnabled(false);
        // Reports AD_SHOW_FAIL, which clears the service's busy ref and fires the show callback,
        // then closes the player. The error counts as handled, so the player opens no dialog of
        // its own.
        videoView.setOnErrorListener((mp, what, extra) -> {
            DcAdService.getInstance().onComplete(false, AdShowStatus.AD_SHOW_FAIL);
            finish();
            return true;
        });
        // Seeking here instead of starting means playback begins from the seek-complete listener,
        // at currentPosition, which is 0 on first launch.
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            setVideoViewWidthAndHeight(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            mp.setOnSeekCompleteListener(mp1 -> {
                show();
            });
            videoView.seekTo(currentPosition);
        });
        // Hiding the countdown and resetting the position leaves a later resume harmless, because
        // show() does not start a finished video.
        videoView.setOnCompletionListener(mp -> {
            isComplete = true;
            timerHandler.cancel();
            currentPosition = 0;
            countDownText.setVisibility(View.INVISIBLE);
            dcAdCountDownTextL.setVisibility(View.INVISIBLE);
        });
        // Setting the URI starts preparation, which leads to the prepared listener above, so the
        // listeners must already be attached.
        videoView.setVideoURI(fileUri);
    }

    /**
     * Fits the video inside the view while keeping its aspect ratio. A 1920x1080 video in a
     * 1080x1920 view has proportion 0.5625, which is not above 1920/1080, so the height becomes
     * 1080 * 0.5625 = 607. A 720x1280 video in a 1920x1080 view has proportion 1.78, which is
     * above 0.5625, so the width becomes 1080 / 1.78 = 607.
     */
    private void setVideoViewWidthAndHeight(int videoWidth, int videoHeight) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        float proportion = (float) videoHeight / (float) videoWidth;
        if (proportion > (float) videoView.getHeight() / videoView.getWidth()) {
            lp.width = (int) (videoView.getHeight() / proportion);
        } else {
            lp.height = (int) (videoView.getWidth() * proportion);
        }
        videoView.setLayoutParams(lp);
    }

    /**
     * Wires the portrait close and voice buttons; the landscape ones get their listener in
     * initView.
     */
    private void addListener(){
        closeBtn.setOnClickListener(this);
        voiceView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every close path pauses first. A non-rewarded ad closes without reward, and a completed
        // rewarded ad closes with reward; both report isShowed true. An unfinished rewarded ad
        // opens the confirm dialog, whose callback clears the flag and resumes through show().
        if(id == R.id.dc_ad_cancel_l||id == R.id.dc_ad_cancel_p){
            pause();
            if (!isNeedSecondDialog) {
                DcAdService.getInstance().onComplete(true, AdShowStatus.AD_CLOSE_WITHOUT_REWARD);
                finish();
            } else if (isComplete) {
                DcAdService.getInstance().onComplete(true, AdShowStatus.AD_CLOSE_WITH_REWARD);
                finish();
            } else {
                isShowSecondDialog = true;
                AdSecondDialog dialog = new AdSecondDialog(this, () -> {
                    isShowSecondDialog = false;
                    show();
                });
                dialog.show();

            }
        }else if(id == R.id.dc_ad_video_voice_l||id == R.id.dc_ad_video_voice_p){
            // Sets the volume to the opposite of the current mute state: silent goes to full
            // volume, otherwise to zero.
            if (null != mediaPlayer) {
                if (isSilence) {
                    mediaPlayer.setVolume(1f, 1f);
                } else {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                }
            }
            // Updates only the icon of the active orientation, picking the image for the state
            // after the flip below.
            if(orientation == Configuration.ORIENTATION_PORTRAIT){
                if (isSilence) {
                    voiceView.setImageResource(R.drawable.dc_ad_voice_open);
                } else {
                    voiceView.setImageResource(R.drawable.dc_ad_voice_close);
                }
            }else{
                if (isSilence) {
                    mDcAdVideoVoiceL.setImageResource(R.drawable.dc_ad_voice_open_l);
                } else {
                    mDcAdVideoVoiceL.setImageResource(R.drawable.dc_ad_voice_close_l);
                }
            }
            isSilence = !isSilence;
        }
    }

    /**
     * Back does nothing, so the ad ends only through a close tap or a playback error, and both
     * report to DcAdService.
     */
    @Override
    public void onBackPressed() {

    }
}
