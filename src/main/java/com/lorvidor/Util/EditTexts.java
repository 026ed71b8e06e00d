/*
 * Numeric text field that never stays empty. When focus leaves, or the keyboard's Done action
 * fires, or Back is released, empty text becomes "0". Done and Back also report the final text to
 * the listener and hide the soft keyboard. Text writes are dropped while the view is disabled,
 * unless setChange(true) was called.
 */
package com.lorvidor.Util;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotor.mts.R;

public class EditTexts extends EditText {

	/**
	 * Receives the committed text from the Done and Back handlers; when null, nothing is notified.
	 */
	private EditTextChangeTextListener mOnTextChangeListener;
	private Context mContext;
	/**
	 * When true, setText changes the text even while the view is disabled.
	 */
	private boolean ischange = false;

	public EditTexts(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Only this constructor installs the text watcher and the Done handler; the one-argument
	 * constructor has neither.
	 */
	public EditTexts(final Context context, AttributeSet s) {
		super(context, s);
	  mContext = context;
      //选中内容改变监听
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence sequence,
					final int start, final int before, final int count) {
			}

			@Override
			public void beforeTextChanged(final CharSequence sequence,
					final int start, final int count, final int after) {
			}

			@Override
			public void afterTextChanged(final Editable sequence) {
				// Moves the caret to the end after each non-empty edit, so typing continues after
				// the last character.
				if(sequence != null && sequence.length() > 0){
					final String str = sequence.toString();
					if(str != null && str.length() > 0){
						setSelection(str.length());
					}else{
						setSelection(sequence.length());
					}
				}
			}
		});

		//键盘完成键监听
		setOnEditorActionListener(new OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE){
					if(v != null){
						if(v.getText().length()>0){
							final String str = v.getText().toString();
							if(str != null && str.length() > 0){
								setText(str);
								if(mOnTextChangeListener != null){
									mOnTextChangeListener.onTextChange(str);
								}
							}
						}else{
							final String str = v.getText().toString();
							// Empty input is committed as "0", and "0" rather than the empty
							// string goes to the listener.
							setText("0");
							if(mOnTextChangeListener != null){
								mOnTextChangeListener.onTextChange("0");
							}
						}
					}
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus turns empty text into "0" but, unlike Done and Back, does not notify the
		// listener.
		if(!focused){
			final String str = getText().toString();
			if(str != null && str.length() > 0){
				setText(str);
			}else{
				setText("0");
			}
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the release of Back is handled, before the input method sees it; the press falls
		// through to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			final String str = getText().toString();
			if(str != null && str.length() > 0){
				setText(str);
				if(mOnTextChangeListener != null){
					mOnTextChangeListener.onTextChange(str);
				}
			}else{
				setText("0");
				if(mOnTextChangeListener != null){
					mOnTextChangeListener.onTextChange("0");
				}
			}
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public interface EditTextChangeTextListener{
		public abstract void onTextChange(String str);
	} 

	public void setOnEditTextChangeTextListener(EditTextChangeTextListener l){
		this.mOnTextChangeListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起
		if(event.getAction() ==  MotionEvent.ACTION_UP){
			//点击编辑框，内容为“0”时清空
			if(isEnabled()){
			// Read once before clearing, so the length check below sees the original text; "0" has
			// one character and never reaches it.
			final String getText = getText().toString();
					if(getText.equalsIgnoreCase("0")){
						setText("");
					}
			
			// Text longer than four characters is rewritten through Utils.ConverstoString on every
			// tap.
			if(getText.length() > 4){
				setText(Utils.ConverstoString(getText));
			}
		}
		}
		return super.onTouchEvent(event);
	}
	@Override 
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// This setText runs after the view is already disabled, so it only applies when
		// setChange(true) was set first.
		if(!enabled){
			setText("0"); 
			setBackgroundColor(this.getResources().getColor(R.color.enable));
		}else{
			setBackgroundColor(this.getResources().getColor(R.color.white));
		}
	}
	
	public void setChange(boolean change){
		ischange = change;
	}
	
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// setText(CharSequence) also ends here, so every text write in this class passes this
		// check.
		if(this.isEnabled() || ischange){
			super.setText(text, type);
		}
	}
	
}
