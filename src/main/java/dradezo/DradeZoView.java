/*
 * Drives a guide screen for starting a capture. attach looks up the views and routes start, exit
 * and close clicks to onClick, applyViewColor stores the theme colors, and bindResult fills the
 * texts, image, agreement link and exit button from the result. The agreement checkbox gates
 * starting: its listener swaps the start button between a gradient and a disabled drawable, and
 * onClick calls onStartCapture only when the box is checked or there is no agreement. Calls must
 * go attach, then applyViewColor, then bindResult, since later steps use views and colors set by
 * earlier ones.
 */
package dradezo;

import ag.ColorUtils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.security.diaudio.R;
import com.didi.security.diaudio.model.DiDradeZoResult;

import imageloader.ImageLoader;

import guide.BaseGuideView;
import guide.GuideCallback;

import fenlavio.JalnoVelManager;

public class DradeZoView extends BaseGuideView implements View.OnClickListener {
    /**
     * Holds the time in milliseconds of the last accepted start click; it starts at zero, so the
     * first click passes the 3000 ms gap.
     */
    public long lastClickTime = 0;

    public TextView titleText;
    public TextView tipText;
    public TextView usernameText;
    public TextView instructionText;
    public TextView agreementText;
    public Button startButton, exitButton;
    public CheckBox agreementCheckBox;
    public ImageView faceImage;
    public ImageView closeImage;

    public RelativeLayout agreementLayout;

    /**
     * Set by applyViewColor and read when the exit button is styled, when the agreement link is
     * drawn and when the checkbox toggles, so it must be set before any of those run.
     */
    public GuideResponseResult.ViewColor viewColor;

    public DiDradeZoResult.CopyWriting copyWriting = null;
    public DiDradeZoResult.Agreement agreement = null;
    public DiDradeZoResult.Recording recording = null;

    @Override
    public boolean isVoiceVisible() {
         return agreementCheckBox.isChecked();
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColors) {
        viewColor = viewColors;
        // The same fallback 0xffff7e33 is passed for the agreement link and the exit button, so
        // all three share one default tint.
        usernameText.setTextColor(ColorUtils.parseColorOrDefault(viewColors.themeColor, 0xffff7e33));
    }

    @Override
    public int getLayout() {
        return R.layout.jalnovel_audio_guide_layout;
    }

    /**
     * Must run before applyViewColor, bindResult and onClick, since it fills every view field they
     * use.
     */
    @Override
    public void attach(Activity a, GuideCallback c) {
        super.attach(a, c);
        titleText = (TextView) findView(R.id.tv_guide_title);
        tipText = (TextView) findView(R.id.tv_guide_tip1);
        usernameText = (TextView) findView(R.id.tv_username);
        instructionText = (TextView) findView(R.id.tv_guide_instruction);
        agreementText = (TextView) findView(R.id.tv_audio_agreement);
        startButton = (Button) findView(R.id.start_capture);
        startButton.setOnClickListener(this);
        exitButton = (Button) findView(R.id.exit_capture);
        exitButton.setOnClickListener(this);
        faceImage = (ImageView) findView(R.id.guide_act_face);
        closeImage = (ImageView) findView(R.id.tv_guide_x);
        closeImage.setOnClickListener(this);
        agreementLayout = (RelativeLayout) findView(R.id.rl_audio_agreement);
        agreementCheckBox = (CheckBox) findView(R.id.cb_audio_agreement);
    }

    public final void showAgreement(DiDradeZoResult.Agreement agreement ) {

        // Wraps the title in 《 》 and appends it after the explanation; for example, explanation
        // "Read " and title "Terms" give "Read 《Terms》", with the span covering indices 5 to 12,
        // the seven bracketed characters.
        String solidContent = "《" + agreement.agreementTitle + "》";
        String start = agreement.agreementExplanation;
        String total = start + solidContent;
        SpannableString spannableString = new SpannableString(total);
        int startIndex = total.indexOf(solidContent);
        int endIndex = startIndex + solidContent.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the linked title is reported through the callback's onAgreementClick.
                DradeZoView.this.callback.onAgreementClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link with the theme color and drops the underline; viewColor is read
                // at draw time, not when the span is built.
                ds.setColor(ColorUtils.parseColorOrDefault(viewColor.themeColor, 0xffff7e33));
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // LinkMovementMethod makes the ClickableSpan respond to taps, and a highlight color of 0
        // keeps the tapped link from being shaded.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setTextColor(0xFF000000);
        agreementText.setHighlightColor(0);
    }

    public void bindResult(DiDradeZoResult result) {
        // A null result leaves the view as laid out, with no checkbox listener and the start
        // button background unchanged.
        if (result == null)
            return;

        this.copyWriting = result.guideCopyWriting;
        this.agreement = result.guideAgreement;
        this.recording = result.guideRecording;

        if (this.recording != null) {
            // Only the WEAK_INTERCEPTION guide type shows the exit button with a theme-colored
            // stroke; for other types its visibility stays as the layout sets it.
            if (TextUtils.equals("WEAK_INTERCEPTION", recording.recordingGuideType)) {
                exitButton.setBackground(ColorUtils.createStrokeDrawable(viewColor.themeColor));
                exitButton.setTextColor(ColorUtils.parseColorOrDefault(viewColor.themeColor, 0xffff7e33));
                exitButton.setVisibility(View.VISIBLE);
            }
        }

        if (copyWriting != null) {
            // The image loads only when a source is given, while the four titles are set from the
            // copy as they are.
            if (!TextUtils.isEmpty(copyWriting.image1)) {
                ImageLoader.from(activity).setSource(copyWriting.image1).into(faceImage);
            }

            titleText.setText(copyWriting.title1);
            tipText.setText(copyWriting.title2);
            usernameText.setText(copyWriting.title3);
            instructionText.setText(copyWriting.title4);
        }

        if (agreement != null) {
            showAgreement(agreement);
        } else {
            // Without an agreement the whole agreement row is hidden, and onClick then lets start
            // proceed without the box.
            agreementLayout.setVisibility(View.GONE);
        }
        // Checking the box swaps the start button to the theme gradient and unchecking restores
        // the disabled drawable; each bindResult call sets a new listener in place of the old one.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                startButton.setBackground(isChecked ? ColorUtils.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor) : AppCompatResources.getDrawable(JalnoVelManager.getAppContext(), R.drawable.audio_start_disable));
            }
        });

        // Start always begins with the disabled look, even with no agreement or an already checked
        // box; only a later toggle changes it.
        startButton.setBackgroundResource(R.drawable.audio_start_disable);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_capture) {
            long clickTime = System.currentTimeMillis();
            // With no agreement the layout is hidden, so start proceeds without requiring the
            // checkbox.
            if (agreement == null || agreementCheckBox.isChecked()) {
                // Accepts at most one start per 3000 ms: a tap 1500 ms after an accepted one is
                // dropped, and lastClickTime moves only on accepted taps.
                if (clickTime - lastClickTime > 3000) {
                    lastClickTime = clickTime;
                    callback.onStartCapture();
                }
            } else {
                // With the agreement shown but unchecked, the agreement row shakes instead of
                // capture starting.
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                agreementLayout.startAnimation(shake);
            }

        } else if (id == R.id.tv_guide_x) {
            callback.onClose();
        } else if (id == R.id.exit_capture) {
            callback.onExit();
        }
    }

}
