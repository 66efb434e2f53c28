/*
 * Shows a dialog with an optional icon, an HTML message and an optional HTML description, plus
 * confirm and cancel buttons. Text is kept in fields and only applied in onStart, which shows each
 * view or hides it when its text is empty. The view-styling setters act on views that are looked
 * up in onCreate, so they work only after the dialog has been created.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.tools.utils.DensityUtil;

public class RideDialog extends BaseDialog{

	private TextView messageView;
	private TextView descView;
	
	private String message = null;
	private String description = null;
	
    private IconType iconType;
	
	/**
	 * Handed to ConfirmListener and CancelListener through this dialog.
	 */
	Callback callback;
	
	public static enum IconType {
		RIGHT,
		INFO,
		NONE
	}
	
	public RideDialog(Context context, IconType iconType, Callback callback){
		super(context);
		this.callback = callback;
        // A null icon type becomes NONE, so the switch in onStart never gets null, which would
        // throw.
        this.iconType = iconType == null ? IconType.NONE : iconType;
	}
	
	private void initViews(){
		messageView = (TextView) findViewById(R.id.tvMsg);
		descView = (TextView) findViewById(R.id.tv_desp);
		
		// Stays hidden until onStart finds a non-empty description.
		descView.setVisibility(View.GONE);
	}
	
	public void setConfirmButton(String text){
		// A null label falls back to the localized confirm string; an empty string is kept as it
		// is.
		if(text == null) {
			text = getContext().getString(R.string.driver_sdk_confirm);
		}
		setPositiveButton(text, new ConfirmListener(this));
	}
	
	public void setCancelTextColor(int color){
		cancelButton.setTextColor(color);
	}
	
	public void setCancelButton(String text){
		if(text == null) {
			text = getContext().getString(R.string.driver_sdk_cancel);
		}
		setNegativeButton(text, new CancelListener(this));
	}
	
	public void setConfirmTextColor(int color){
		confirmButton.setTextColor(color);
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public void setDescription(String description){
		// Empty input is ignored, so a description set earlier is kept and not cleared.
		if(StringUtils.isEmpty(description)) return; 
		this.description = description;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentLayout(R.layout.driver_sdk_ride_dialog);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// RIGHT and INFO set a drawable and show the icon; NONE hides it.
		switch(this.iconType){
		case RIGHT:
			iconView.setBackgroundResource(R.drawable.driver_sdk_icon_ok);
            iconView.setVisibility(View.VISIBLE);
			break;
		case INFO:
			iconView.setBackgroundResource(R.drawable.driver_sdk_icon_info);
            iconView.setVisibility(View.VISIBLE);
			break;
		default:
            iconView.setVisibility(View.GONE);
			break;
		}
		
		// Runs on every start, so a message changed while the dialog is hidden shows up the next
		// time it is shown.
		if(!TextUtils.isEmpty(this.message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(StringUtils.formatHtml(this.message));
        } else {
            messageView.setVisibility(View.GONE);
        }

        if(StringUtils.isEmpty(this.description)) {
			descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(StringUtils.formatHtml(this.description));
        }
	}
	
	public RideDialog setMessageTextColor(int color){
		messageView.setTextColor(color);
		return this;
	}
	
	public RideDialog setDescriptionTextColor(int color){
		descView.setTextColor(color);
		return this;
	}
	
	public RideDialog setMessageTextSize(int size){
		// The size is taken in dp, converted with DensityUtil.dp2px, and then set in pixel units.
		// For example, 16 becomes 16 dp in pixels.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px((float) size));
		return this;
	}
	
	public RideDialog setDescriptionTextSize(int size){
		descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px((float) size));
		return this;
	}
	
	public RideDialog setDescriptionGravity(int gravity){
		descView.setGravity(gravity);
		return this;
	}
	
	/**
	 * This has an effect only after a description is set. The next onStart renders it as HTML
	 * again, which replaces a plain-text choice made here.
	 */
	public RideDialog setDescriptionFormatted(boolean format){
		if(!StringUtils.isEmpty(this.description)){
			if(format){
				descView.setText(StringUtils.formatHtml(this.description));
			}else{
				descView.setText(this.description);
			}
		}
		return this;
	}
}
