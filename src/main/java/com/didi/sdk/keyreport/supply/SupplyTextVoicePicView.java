/*
 * Builds a report card in which the user gives either typed text or a voice clip, can add a
 * picture, and then confirms. Construction runs initComponents, which wires a
 * DriverVoiceRecordController and a PicSelectController before it inflates and binds the views.
 * Recorder callbacks drive updateViewState and a recording countdown. Clicks go through a
 * debounced onClick that dispatches by view id. The confirm path may wait for the recorder to stop
 * before confirmReport hands text, voice path and picture path to the TextVoicePicListener. The
 * detached and isReportClicked flags decide which late callbacks may still act.
 */
package com.didi.sdk.keyreport.supply;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.supply.voice.DriverVoiceRecordController;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.ReportConfig;
import com.didi.sdk.keyreport.tools.ReportTracker;
import com.didi.sdk.keyreport.ui.widge.RoundImageView;
import com.didi.sdk.keyreport.ui.widge.UglyToast;
import com.peltelin.driver.util.SystemServiceUtil;

import logging.Logger;

import app.picselect.PicPickerDialog;
import app.picselect.PicSelectController;

import java.io.File;

/**
 * While isTextMode is true the card shows the voice controls and confirms with the voice file.
 * While it is false it shows the text box and confirms with the typed text. The picture path is
 * sent in both modes. The hosting context must be a FragmentActivity, because initComponents casts
 * it for the picture controller.
 */
public class SupplyTextVoicePicView extends ConstraintLayout implements View.OnClickListener, PicPickerDialog.PickTypeListener  {

    private final static String TAG = "SupplyTextVoicePicView";

    /**
     * Static, so it is shared by all instances; initComponents sets it to false again on every
     * construction, and only logDebug reads it.
     */
    private static boolean IS_LOCAL_TEST = false;

    /**
     * The remaining-count display counts down from this value. The counter shows once fewer than
     * 10 characters remain, which means more than 50 have been typed.
     */
    private static final int MAX_TEXT_LENGTH = 60;
    /**
     * Static and overwritten from ReportConfig by every construction, so all instances use the
     * most recent value. It sets the countdown length and caps the duration shown after recording.
     */
    private static      int maxVoiceSeconds = 30;
    /**
     * Clicks arriving within this many milliseconds of the last accepted click are dropped; see
     * onClick.
     */
    private static final int CLICK_INTERVAL_MS = 300;
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, passed as the first limit to the picture controller.
     */
    private static final int MAX_PIC_BYTES = 3 * 1024 * 1024;
    // Speed at or above which voice and picture input is refused
    private static final float SPEED_CONSTRAINT = 5.5555553F;

    /**
     * Passed to every toast and to the picture controller; setReportInfo replaces it.
     */
    private boolean useDefaultAuthority = true;
    /**
     * Set in onDetachedFromWindow and never cleared in this class. Recorder, timer and picture
     * callbacks check it and return before touching any view.
     */
    private boolean detached = false;
    private boolean isNightMode = false;

    /**
     * Starts true, so the card opens on the voice controls; the mode icon toggles it.
     */
    private boolean isTextMode = true;

    /**
     * Set by handleReportClick. onDuration and onError then confirm the report instead of
     * redrawing, and onDetachedFromWindow leaves the recorder alive so that confirmation can still
     * arrive.
     */
    private boolean isReportClicked = false;

    /**
     * Wall-clock time of the last accepted click; 0 means no click has been accepted yet.
     */
    private long lastClickTime;
    /**
     * Snapshot of the text box taken when confirm is clicked, because confirmReport may run later
     * from a recorder callback.
     */
    private String text;
    private String userId;
    private String orderId;
    /**
     * Set by onPicSelected and cleared by onPicDismissed; used only to preview the picture.
     */
    private Uri picUri;

    private View inputContentLayout;
    private ImageView voiceInputIcon;
    private EditText textInput;
    private TextView textRemaining;
    private TextView startRecordText;
    private View recordingLayout;
    private ImageView recordingWave1;
    private TextView recordingText;
    private ImageView recordingWave2;
    private View playingLayout;
    private ImageView playingIcon;
    private TextView playingText;
    private ImageView playingRemove;
    private ImageView picInputIcon;
    private RoundImageView picResult;
    private TextView confirmButton;

    /**
     * Receives onInteract on most input clicks and onConfirm once the report is assembled. It may
     * be null, in which case confirmReport sends nothing.
     */
    private TextVoicePicListener listener;

    /**
     * Becomes null after confirmReport or a detach releases it. Every use checks for null, and
     * updateViewState does nothing once it is gone.
     */
    private DriverVoiceRecordController voiceRecorder;

    public interface TextVoicePicListener {
        /**
         * Any argument may be null: text is null while isTextMode is true, the voice path is null
         * while it is false, and the picture path comes straight from the picture controller.
         */
        void onConfirm(@Nullable String text,
                   @Nullable String voiceFilePth,
                   @Nullable String picFilePth);

        void onInteract();
    }

    private void logDebug(String logStr) {
        // Every log line carries userId and orderId, which stay null until setReportInfo runs.
        Logger.log(TAG, logStr + ", userId: " + userId + ", orderId: " + orderId);
        if (IS_LOCAL_TEST) {
            new StringBuilder().append("SupplyTextVoicePicView  ").append(logStr);
        }
    }

    /**
     * Inflating with this view as root attaches the card layout directly to this ConstraintLayout.
     * Every bound clickable view shares this view as its listener, so onClick tells them apart by
     * id. This method runs last in initComponents, after voiceRecorder exists, so the closing
     * updateViewState can read the recorder state.
     */
    private void initViews() {
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.report_supply_text_voice_pic_card, this);

        parentView.findViewById(R.id.top_desc_text).setOnClickListener(this);

        inputContentLayout = parentView.findViewById(R.id.input_content_layout);
        voiceInputIcon = parentView.findViewById(R.id.text_voice_input_icon);
        textInput = parentView.findViewById(R.id.text_input_view);
        textRemaining = parentView.findViewById(R.id.text_input_remaining);
        startRecordText = parentView.findViewById(R.id.voice_input_start_to_record);
        recordingLayout = parentView.findViewById(R.id.voice_input_recording_layout);
        recordingWave1 = parentView.findViewById(R.id.voice_input_recording_wave1);
        recordingText = parentView.findViewById(R.id.voice_input_recording_text);
        recordingWave2 = parentView.findViewById(R.id.voice_input_recording_wave2);
        playingLayout = parentView.findViewById(R.id.voice_input_playing_layout);
        playingIcon = parentView.findViewById(R.id.voice_input_playing_icon);
        playingText = parentView.findViewById(R.id.voice_input_playing_text);
        playingRemove = parentView.findViewById(R.id.voice_input_playing_remove);
        picInputIcon = parentView.findViewById(R.id.pic_input_icon);
        picResult = parentView.findViewById(R.id.pic_input_result);
        confirmButton = parentView.findViewById(R.id.confirm_report_button);

        voiceInputIcon.setOnClickListener(this);
        textInput.setOnClickListener(this);
        startRecordText.setOnClickListener(this);
        recordingLayout.setOnClickListener(this);
        playingLayout.setOnClickListener(this);
        playingRemove.setOnClickListener(this);
        picInputIcon.setOnClickListener(this);
        picResult.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Must run after textInput is bound above; the two update calls then give the mode icon
        // and voice area their starting look.
        this.initTextListeners();
        this.updateKeyboardIcon();
        this.updateViewState();
    }

    /**
     * Replaced each time recording starts. It is cancelled by a new recording, by onDuration, by
     * onError and by detach.
     */
    private CountDownTimer recordCountDown;
    private void initComponents() {
        IS_LOCAL_TEST = false;

        // Refreshes the shared static limit before the recorder and countdown use it.
        maxVoiceSeconds = ReportConfig.getMaxVoiceSeconds();

        // Each callback returns early once the view is detached, except the report-pending paths
        // in onDuration and onError.
        voiceRecorder = new DriverVoiceRecordController(getContext(), new DriverVoiceRecordController.VoiceFlowListener() {
            @Override
            public void onPlaying() {
                if (detached) {
                    return;
                }
                updateViewState();
            }

            @Override
            public void onPlayed() {
                if (detached) {
                    return;
                }
                updateViewState();
            }

            @Override
            public void onStopped() {
                if (detached) {
                    return;
                }
                updateViewState();
            }

            @Override
            public void onRecording() {
                if (detached) {
                    return;
                }
                // Cancels any earlier timer so only one countdown drives the label.
                if (recordCountDown != null) {
                    recordCountDown.cancel();
                }
                // The timer runs one second longer than the limit and ticks each second. With
                // maxVoiceSeconds 30 it lasts 31000 ms and the label shows millisUntilFinished /
                // 1000, counting down from 30. onFinish makes the same processVoiceFlow call that
                // a click on the recording area makes.
                recordCountDown = new CountDownTimer(maxVoiceSeconds * 1000L + 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (detached) {
                            return;
                        }
                        recordingText.setText(String.format(getResources().getString(R.string.report_supply_card_click_end_record), millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        if (detached) {
                            return;
                        }
                        if (voiceRecorder != null) {
                            voiceRecorder.processVoiceFlow();
                        }
                    }
                };
                recordCountDown.start();
                updateViewState();
                // Puts the full limit on the label at once instead of waiting for the first tick.
                recordingText.setText(String.format(getResources().getString(R.string.report_supply_card_click_end_record), maxVoiceSeconds));
            }

            @Override
            public void onDuration(long duration) {
                // Checked before detached, so a report confirmed during recording is still
                // delivered after the view is gone; confirmReport then releases the recorder.
                if (isReportClicked) {
                    confirmReport();
                    return;
                }
                if (detached) {
                    return;
                }
                if (recordCountDown != null) {
                    recordCountDown.cancel();
                }
                updateViewState();
            }

            @Override
            public void onError(int errCode, String errMsg, Exception exception) {
                // Same order as onDuration: a pending report is confirmed even when recording
                // ended in an error.
                if (isReportClicked) {
                    confirmReport();
                    return;
                }
                if (detached) {
                    return;
                }
                if (recordCountDown != null) {
                    recordCountDown.cancel();
                }
                updateViewState();
            }
        });

        // Any context that is not a FragmentActivity throws ClassCastException here. The two
        // callbacks swap between the camera icon and the thumbnail and keep picUri in step with
        // what is shown.
        picSelectController = new PicSelectController((FragmentActivity) getContext(), new PicSelectController.PicResultCallback() {
            @Override
            public void onPicSelected(@Nullable File pic, @Nullable Uri picUri) {
                if (detached) {
                    return;
                }
                picInputIcon.setVisibility(GONE);
                picResult.setVisibility(VISIBLE);
                picResult.setImageURI(picUri);
                SupplyTextVoicePicView.this.picUri = picUri;
            }

            @Override
            public void onPicDismissed() {
                if (detached) {
                    return;
                }
                picInputIcon.setVisibility(VISIBLE);
                picResult.setVisibility(View.GONE);
                picResult.setImageURI(null);
                SupplyTextVoicePicView.this.picUri = null;
            }
        });
        // Applies the constructor default; setReportInfo may change it later.
        picSelectController.setUseDefaultAuthority(useDefaultAuthority);
        // Picture limits; the first is MAX_PIC_BYTES.
        picSelectController.setLimits(MAX_PIC_BYTES, 1024, 1024);
        initViews();
    }

    private void initTextListeners() {
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is only managed while the text box is on screen.
                if (textInput.getVisibility() != View.VISIBLE) {
                    return;
                }
                // A null sequence counts as 0 characters. For example, 55 characters give 5 left
                // and the counter shows; 45 give 15 and it hides.
                int leftNumber = MAX_TEXT_LENGTH - ((s != null) ? s.length() : 0);
                if (leftNumber < 10) {
                    textRemaining.setVisibility(View.VISIBLE);
                } else {
                    textRemaining.setVisibility(View.GONE);
                }
                textRemaining.setText(String.valueOf(leftNumber));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        textInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same threshold as the watcher: more than 50 characters means fewer than 10
                    // of the 60 remain.
                    if (textInput.length() > 50) {
                        textRemaining.setVisibility(View.VISIBLE);
                    } else {
                        textRemaining.setVisibility(View.GONE);
                    }
                } else {
                    // Losing focus hides both the counter and the soft keyboard.
                    textRemaining.setVisibility(View.GONE);
                    hideKeyboard();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Debounce. With a click accepted at 1000 ms, a click at 1200 ms (gap 200) is dropped
        // without updating lastClickTime. A click at 1350 ms (gap 350) is then accepted.
        long curClickTime = System.currentTimeMillis();
        if (lastClickTime == 0) {
            lastClickTime = curClickTime;
        } else if (curClickTime - lastClickTime <= CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = curClickTime;
        if (v.getId() == R.id.top_desc_text) {
            // mIsSoftKeyboardShow is a static flag that this class only reads; tapping the header
            // hides the keyboard only when it is set.
            if (mIsSoftKeyboardShow) {
                hideKeyboard();
            }
        } else if (v.getId() == R.id.text_voice_input_icon) {
            if (listener != null) {
                listener.onInteract();
            }
            // At or above SPEED_CONSTRAINT, leaving the isTextMode-true state is refused with a
            // toast; toggling the other way is not checked.
            if (isTextMode && checkSpeedConstraint()) {
                return;
            }
            isTextMode = !isTextMode;
            // Both branches clear the text box through setTextInputState(true). Entering
            // isTextMode true shows the start-record prompt. Entering false shows the text box and
            // calls resetVoice on the recorder.
            if (isTextMode) {
                this.setTextInputState(true);
                textInput.setVisibility(View.GONE);
                textRemaining.setVisibility(View.GONE);
                startRecordText.setVisibility(View.VISIBLE);
                recordingLayout.setVisibility(View.GONE);
                playingLayout.setVisibility(View.GONE);
            } else {
                textInput.setVisibility(View.VISIBLE);
                this.setTextInputState(true);
                startRecordText.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.GONE);
                playingLayout.setVisibility(View.GONE);

                if (voiceRecorder != null) {
                    voiceRecorder.resetVoice(false, true);
                }
            }
            // Redraws the mode icon for the new mode.
            this.updateKeyboardIcon();
        } else if (v.getId() == R.id.voice_input_start_to_record
                || v.getId() == R.id.voice_input_recording_layout
                || v.getId() == R.id.voice_input_playing_layout) {
            if (listener != null) {
                listener.onInteract();
            }

            // Only the start prompt needs the RECORD_AUDIO permission. Without it the card shows a
            // warning, logs, tracks code 2 and stops; clicks on the recording or playing areas
            // skip this check.
            if (v.getId() == R.id.voice_input_start_to_record) {
                if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    UglyToast.showWarning(getContext(), R.string.report_supply_card_no_audio_permission_toast, useDefaultAuthority);
                    logDebug("Err, Click to record voice, but has no permission");
                    ReportTracker.trackVoiceRecord(userId, orderId, String.valueOf(System.currentTimeMillis()), 2);
                    return;
                }
            }

            if (voiceRecorder != null) {
                // The same processVoiceFlow call serves all three areas. Only for the start prompt
                // does its boolean result choose between tracking code 1 and a hint toast tracked
                // with code 3.
                boolean processResult = voiceRecorder.processVoiceFlow();
                logDebug("processVoiceFlow as of result: " + processResult + ", state: " + voiceRecorder.getStateName());
                if (v.getId() == R.id.voice_input_start_to_record) {
                    if (processResult) {
                        ReportTracker.trackVoiceRecord(userId, orderId, String.valueOf(System.currentTimeMillis()), 1);
                    } else {
                        UglyToast.showHint(getContext(), R.string.report_supply_card_voice_report_not_allowed, useDefaultAuthority);
                        ReportTracker.trackVoiceRecord(userId, orderId, String.valueOf(System.currentTimeMillis()), 3);
                    }
                }
            }
        } else if (v.getId() == R.id.voice_input_playing_remove) {
            if (listener != null) {
                listener.onInteract();
            }
            if (voiceRecorder != null) {
                // Drops the recorded clip through resetVoice; no speed check applies here.
                voiceRecorder.resetVoice(true, true);
            }
        } else if (v.getId() == R.id.pic_input_icon) {
            if (listener != null) {
                listener.onInteract();
            }
            // Picture input is refused at speed, just like leaving the voice state.
            if (checkSpeedConstraint()) {
                return;
            }
            PicPickerDialog picPickerDialog = new PicPickerDialog(getContext());
            picPickerDialog.setNightMode(isNightMode);
            // This view receives the chosen source in onPickTypeSelected.
            picPickerDialog.setPickTypeListener(this);
            picPickerDialog.show();
        } else if (v.getId() == R.id.pic_input_result) {
            if (listener != null) {
                listener.onInteract();
            }
            // The thumbnail is only visible after onPicSelected, which stores the Uri previewed
            // here.
            picSelectController.previewPic(picUri);
        } else if (v.getId() == R.id.confirm_report_button) {
            this.handleReportClick();
        }
    }

    private PicSelectController picSelectController;

    /**
     * Returns true, after a warning toast, when the current speed is at or above SPEED_CONSTRAINT;
     * callers then abort their action. A speed exactly equal to the constant also counts.
     */
    private boolean checkSpeedConstraint() {
        float curSpeed = CommonUtil.getCurrentSpeed(getContext());
        logDebug("isViolateSpeedConstraint  curSpeed: " + curSpeed + ", SpeedConstraint: " + SPEED_CONSTRAINT);
        if (curSpeed >= SPEED_CONSTRAINT) {
            UglyToast.showWarning(getContext(), R.string.report_supply_speed_constraint_toast, useDefaultAuthority);
            return true;
        }
        return false;
    }

    private void handleReportClick() {
        // The flag is set before stopping the recorder, so the callbacks that the stop may trigger
        // know to confirm.
        isReportClicked = true;
        text = textInput.getText().toString();
        boolean isInRecording = false;
        if (voiceRecorder != null) {
            // When this reports that a recording was in progress, confirmation is left to
            // onDuration or onError; otherwise it happens at once.
            isInRecording = voiceRecorder.stopRecordingIfNeeded();
        }
        if (isInRecording) {
            logDebug("handleClickReport  isInRecording, stop and waiting callback");
        } else {
            confirmReport();
        }
    }

    private void confirmReport() {
        if (listener != null) {
            // The payload depends on the mode: text is sent only while isTextMode is false and the
            // voice path only while it is true. The picture path is sent either way.
            String textTem = isTextMode ? null : text;
            String voiceFilePath = (isTextMode && voiceRecorder != null) ? voiceRecorder.getVoiceFilePath() : null;
            String picFilePath = picSelectController.getPicFilePath();
            logDebug("onConfirmReport  mode: " + isTextMode + ", text: " + textTem
                    + ", voiceFilePath: " + voiceFilePath + ", picFilePath: " + picFilePath);
            listener.onConfirm(textTem, voiceFilePath, picFilePath);
        }
        // The recorder is released even when there is no listener. After this, updateViewState
        // returns at once.
        if (voiceRecorder != null) {
            voiceRecorder.release();
            voiceRecorder = null;
        }
    }

    /**
     * Called with false while recording and with true in the other cases. The icon images depend
     * on the enabled state, so both are redrawn.
     */
    private void setInputEnabled(boolean enable) {
        voiceInputIcon.setEnabled(enable);
        picInputIcon.setEnabled(enable);
        picResult.setEnabled(enable);
        this.updateKeyboardIcon();
        this.updateCamIcon();
    }

    private void setTextInputState(boolean reset) {
        // A reset clears the text and restores the hint. The theme colours are applied whether or
        // not a reset is done.
        if (reset) {
            textInput.setText("");
            textInput.setHint(getResources().getText(R.string.report_supply_card_text_hint));
        }
        if (isNightMode) {
            textInput.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
            textInput.setTextColor(Color.parseColor("#CCFFFFFF"));
            textInput.setHintTextColor(Color.parseColor("#33FFFFFF"));
            textRemaining.setTextColor(Color.parseColor("#33FFFFFF"));
        } else {
            textInput.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
            textInput.setTextColor(Color.parseColor("#333333"));
            textInput.setHintTextColor(Color.parseColor("#CCCCCC"));
            textRemaining.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateViewState() {
        // With no recorder, because it was released, nothing is redrawn. In the text state only
        // the text box is restyled, without clearing it.
        if (voiceRecorder == null) {
            return;
        }
        if (!isTextMode) {
            setTextInputState(false);
            return;
        }
        switch (voiceRecorder.getState()) {
            case DriverVoiceRecordController.VoiceState.TORECORD: {
                setInputEnabled(true);
                startRecordText.setVisibility(View.VISIBLE);
                if (isNightMode) {
                    startRecordText.setTextColor(Color.parseColor("#CCFFFFFF"));
                    startRecordText.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
                } else {
                    startRecordText.setTextColor(Color.parseColor("#333333"));
                    startRecordText.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
                }

                setTextInputState(true);
                textInput.setVisibility(GONE);
                textRemaining.setVisibility(GONE);

                // The wave views are cast without a type check, so the layout must give both an
                // AnimationDrawable.
                if (((AnimationDrawable)recordingWave1.getDrawable()).isRunning()) {
                    ((AnimationDrawable)recordingWave1.getDrawable()).stop();
                }
                if (((AnimationDrawable)recordingWave2.getDrawable()).isRunning()) {
                    ((AnimationDrawable)recordingWave2.getDrawable()).stop();
                }
                recordingLayout.setVisibility(GONE);

                // The playing icon may hold a static image (see RECORDED), hence the instanceof
                // check before stopping.
                if (playingIcon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) playingIcon.getDrawable()).isRunning()) {
                    ((AnimationDrawable) playingIcon.getDrawable()).stop();
                }
                playingLayout.setVisibility(GONE);
                break;
            }
            case DriverVoiceRecordController.VoiceState.RECORDING: {
                // Disables the mode and picture inputs for the whole recording.
                setInputEnabled(false);
                startRecordText.setVisibility(GONE);

                if (playingIcon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) playingIcon.getDrawable()).isRunning()) {
                    ((AnimationDrawable) playingIcon.getDrawable()).stop();
                }
                playingLayout.setVisibility(GONE);

                recordingLayout.setVisibility(VISIBLE);
                if (!((AnimationDrawable)recordingWave1.getDrawable()).isRunning()) {
                    ((AnimationDrawable)recordingWave1.getDrawable()).start();
                }
                if (!((AnimationDrawable)recordingWave2.getDrawable()).isRunning()) {
                    ((AnimationDrawable)recordingWave2.getDrawable()).start();
                }
                if (isNightMode) {
                    recordingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_recording_night_bg);
                    recordingText.setTextColor(Color.parseColor("#CCFF6435"));
                } else {
                    recordingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_recording_day_bg);
                    recordingText.setTextColor(Color.parseColor("#FF6435"));
                }
                break;
            }
            case DriverVoiceRecordController.VoiceState.RECORDED: {
                setInputEnabled(true);
                if (((AnimationDrawable)recordingWave1.getDrawable()).isRunning()) {
                    ((AnimationDrawable)recordingWave1.getDrawable()).stop();
                }
                if (((AnimationDrawable)recordingWave2.getDrawable()).isRunning()) {
                    ((AnimationDrawable)recordingWave2.getDrawable()).stop();
                }
                recordingLayout.setVisibility(GONE);
                playingLayout.setVisibility(VISIBLE);
                // The shown duration is capped at the limit. For example, 42 with a limit of 30
                // shows "30s", and 12 shows "12s".
                playingText.setText(Math.min(voiceRecorder.getDuration(), maxVoiceSeconds) + "s");
                if (isNightMode) {
                    playingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
                    // Puts back a static image, which is why the other states check instanceof
                    // before treating it as an animation.
                    playingIcon.setImageResource(R.drawable.report_supply_playing_voice_night_3);
                    playingText.setTextColor(Color.parseColor("#CCFFFFFF"));

                    playingRemove.setImageResource(R.drawable.driver_report_popup_half_dialog_night_close);
                } else {
                    playingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
                    playingIcon.setImageResource(R.drawable.report_supply_playing_voice_day_3);
                    playingText.setTextColor(Color.parseColor("#333333"));

                    playingRemove.setImageResource(R.drawable.driver_report_popup_half_dialog_day_close);
                }
                break;
            }
            case DriverVoiceRecordController.VoiceState.PLAYING: {
                // Stops any running animation, swaps in the animated resource for the theme and
                // starts it; the cast after the swap expects that resource to be an
                // AnimationDrawable.
                if (playingIcon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) playingIcon.getDrawable()).isRunning()) {
                    ((AnimationDrawable) playingIcon.getDrawable()).stop();
                }
                if (isNightMode) {
                    playingIcon.setImageResource(R.drawable.report_supply_playing_voice_anim_night);
                } else {
                    playingIcon.setImageResource(R.drawable.report_supply_playing_voice_anim_day);
                }
                ((AnimationDrawable) playingIcon.getDrawable()).start();
                break;
            }
            case DriverVoiceRecordController.VoiceState.PLAYED: {
                // Playback finished: only the animation is stopped, and the layout stays as
                // RECORDED left it.
                if (playingIcon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) playingIcon.getDrawable()).isRunning()) {
                    ((AnimationDrawable) playingIcon.getDrawable()).stop();
                }
                break;
            }
        }
    }

    public SupplyTextVoicePicView(@NonNull Context context) {
        this(context, null);
    }

    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The other constructors reach this one, so every instance calls initComponents.
     */
    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initComponents();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logDebug("onDetachedFromWindow");
        // From here on, callbacks and ticks leave the views alone.
        detached = true;
        hideKeyboard();
        // While a report is pending, the recorder is kept so onDuration or onError can still
        // confirm and then release it.
        if (!isReportClicked && voiceRecorder != null) {
            voiceRecorder.release();
            voiceRecorder = null;
        }
        if (picSelectController != null) {
            picSelectController.release();
        }
        // Stops further ticks, which could otherwise fire onFinish after detach.
        if (recordCountDown != null) {
            recordCountDown.cancel();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyTheme() {
        if (isNightMode) {
            inputContentLayout.setBackgroundResource(R.drawable.report_supply_card_content_night_bg);
            confirmButton.setBackgroundResource(R.drawable.report_supply_card_confirm_night_bg);
        } else {
            inputContentLayout.setBackgroundResource(R.drawable.report_supply_card_content_day_bg);
            confirmButton.setBackgroundResource(R.drawable.report_supply_card_confirm_day_bg);
        }
        this.updateKeyboardIcon();
        this.updateViewState();
        this.updateCamIcon();
    }

    private void updateKeyboardIcon() {
        // Only the isTextMode-true icon has a greyed variant for the disabled state; in the other
        // mode one image is used regardless.
        if (isNightMode) {
            if (isTextMode) {
                if (voiceInputIcon.isEnabled()) {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_night_icon);
                } else {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_gray_night_icon);
                }
            } else {
                voiceInputIcon.setImageResource(R.drawable.report_supply_voice_night_icon);
            }
        } else {
            if (isTextMode) {
                if (voiceInputIcon.isEnabled()) {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_day_icon);
                } else {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_gray_day_icon);
                }
            } else {
                voiceInputIcon.setImageResource(R.drawable.report_supply_voice_day_icon);
            }
        }
    }

    private void updateCamIcon() {
        // The camera icon turns grey when setInputEnabled has disabled it.
        if (isNightMode) {
            if (picInputIcon.isEnabled()) {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_night_icon);
            } else {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_gray_night_icon);
            }
        } else {
            if (picInputIcon.isEnabled()) {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_day_icon);
            } else {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_gray_day_icon);
            }
        }
    }

    public void setSupplyTextVoicePicListener(TextVoicePicListener listener) {
        this.listener = listener;
    }

    public void setIsNightMode(boolean isNightMode) {
        // Acts only on a change. While the card is not visible only the flag is updated, and later
        // redraws that read it pick up the theme.
        if (isNightMode != this.isNightMode) {
            this.isNightMode = isNightMode;
            if (this.getVisibility() == VISIBLE) {
                this.applyTheme();
            }
        }
    }

    public void setReportInfo(boolean useDefaultAuthority, String userId, String orderId) {
        this.useDefaultAuthority = useDefaultAuthority;
        this.userId = userId;
        this.orderId = orderId;
        // The picture controller exists from construction, so this may be called any time after
        // the constructor returns.
        this.picSelectController.setUseDefaultAuthority(useDefaultAuthority);
    }

    /**
     * Public and static, so it is shared by all instances; this class never assigns it.
     */
    public static boolean mIsSoftKeyboardShow;

    public void hideKeyboard() {
        // Does nothing when the text box has no window token, as happens once it is no longer
        // attached.
        if (textInput != null && textInput.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onPickTypeSelected(int pickTypeIndex) {
        // 0: camera, 1: gallery
        if (pickTypeIndex == 0) {
            // Any index other than 0 or 1 does nothing.
            picSelectController.takeShot(true);
        } else if (pickTypeIndex == 1) {
            picSelectController.pickFromGallery();
        }
    }
}
