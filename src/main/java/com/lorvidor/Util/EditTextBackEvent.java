/*
 * Extends EditText with a slot for an EditTextImeBackListener and an onKeyPreIme override for the
 * Back key. Back and every other key are passed on to EditText unchanged.
 */
package com.lorvidor.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextBackEvent extends EditText {
	// events
	private EditTextImeBackListener mOnImeBack;

	public EditTextBackEvent(Context context) {
		super(context);
	}

	public EditTextBackEvent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Both branches call super, so the Back key gets the same default handling as any other key.
	 */
	@Override 
	public boolean onKeyPreIme(int keyCode, KeyEvent event) { 
	  // We intercept the event for the back button
	  if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { 
	    if (event.getAction() == KeyEvent.ACTION_UP) { 
	    } 
	    return super.onKeyPreIme(keyCode, event); 
	  } 
	  // We pass all other events normally
	  return super.onKeyPreIme(keyCode, event); 
	}

	/**
	 * Stores the callback, replacing any earlier one; passing null clears it.
	 */
	public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
		mOnImeBack = listener;
	}

	/**
	 * Callback that receives the view and its text.
	 */
	public interface EditTextImeBackListener {
		public abstract void onImeBack(EditTextBackEvent ctrl, String text);
	}
	

}
