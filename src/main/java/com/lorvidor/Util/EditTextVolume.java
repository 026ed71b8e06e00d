/*
 * An EditText for entering a volume that never stays empty. When editing ends through the Done
 * action, the Back key or loss of focus, an empty field becomes "0". The Done and Back paths also
 * report the final text to an EditTextChangeTextListener and hide the keyboard. Touching the field
 * clears a lone "0" and reformats text longer than four characters through Utils.ConverstoString.
 * Only the two-argument constructor installs the text watcher and the Done handler, so views built
 * in code with one argument lack them.
 */
package com.lorvidor.Util;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextVolume extends EditText{
	
	/**
	 * Kept so getSystemService can be reached when hiding the keyboard.
	 */
	private Context 	mContext 			= null;
	private EditTextChangeTextListener	mOnTextChangeListener;
	
	
	private int			mPossibleBuy		= 0;
	public interface EditTextChangeTextListener{
		public void onTextChange(String text);
	}
	
	public EditTextVolume(Context context) {
		super(context);
		mContext = context;
	}
	
	public EditTextVolume(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keep the cursor at the end of the text
				if (s!= null && s.length()> 0) {
					String str = s.toString();
					if (str != null && str.length() > 0) {
						EditTextVolume.this.setSelection(str.length());
					}
					else
					{
						EditTextVolume.this.setSelection(s.length());
					}
					
				}
				
			}
		});
		
		this.setOnEditorActionListener(new OnEditorActionListener() {

		    @Override
		    public boolean onEditorAction(TextView v,
		                                  int actionId,
		                                  KeyEvent event) {
		        boolean handled = false;
		        // Action id 6 is EditorInfo.IME_ACTION_DONE; any other action returns false, so
		        // default handling runs.
		        switch (actionId) {
		            case 6:
                		if( v != null)	{
                			// Non-empty text is set back and reported as it is; empty text is
                			// replaced by "0" and "0" is reported.
                			if( v.getText().length() > 0){
                				String str = v.getText().toString();
                				if(str != null && str.length() > 0){
                					EditTextVolume.this.setText(str);
                					if ( mOnTextChangeListener != null) mOnTextChangeListener.onTextChange(str);
                				}
                				
                			}else{
                				String str =v.getText().toString();
                				EditTextVolume.this.setText("0");
                				if ( mOnTextChangeListener != null){
                					mOnTextChangeListener.onTextChange("0");
                				}
                			}
                		}
                		// The keyboard is hidden on Done even when v is null.
                		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                		imm.hideSoftInputFromWindow(EditTextVolume.this.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		                handled = true;
		                break;
		        }
		        return handled;
		    }
		});
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// On focus loss only the text is normalized; unlike Done and Back, the listener is not
		// called.
		if (!focused) {
			String str = EditTextVolume.this.getText().toString();
			if (str != null && str.length() > 0) {
				EditTextVolume.this.setText(str);
			}else
				EditTextVolume.this.setText("0");
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			if (this.isEnabled()) {
				String str = EditTextVolume.this.getText().toString();
				// A lone "0" is cleared on tap so the user types over it; str still holds "0", so
				// the length check below does not fire.
				if (str.equalsIgnoreCase("0")) {
					EditTextVolume.this.setText("");
				}
				// Text of five or more characters is passed through Utils.ConverstoString and set
				// back before editing continues.
				if (str.length() > 4) {
					str = Utils.ConverstoString(str);
					this.setText(str);
				}
			}
		}
		// The event always goes on to EditText, so normal cursor placement still happens after the
		// changes above.
		return super.onTouchEvent(event);
	}
	
	public void setOnEditTextChangeTextListener(EditTextChangeTextListener listener) {
		mOnTextChangeListener = listener;
	}
	
	public void updatePosibleBuy(int posibleBuy)
	{
		mPossibleBuy = posibleBuy;		
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event){
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
		{
			// Only key-up is handled; returning true consumes Back, so it closes the keyboard
			// after normalizing and never reaches the activity, while key-down goes to super.
			if( event.getAction() == KeyEvent.ACTION_UP){
		    	String str = EditTextVolume.this.getText().toString();
		    	if( str != null && str.length() > 0){
		    		EditTextVolume.this.setText(str);
					if ( mOnTextChangeListener != null) mOnTextChangeListener.onTextChange(str);
		    		
		    	}else
		    	{
		    		EditTextVolume.this.setText("0");
					if ( mOnTextChangeListener != null) mOnTextChangeListener.onTextChange("0");
		    	}
		    	
		    	// hidden soft keyboard
		    	InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    	return true;
		    }
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
