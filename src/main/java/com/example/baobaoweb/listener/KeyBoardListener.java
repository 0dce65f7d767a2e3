/*
 * Handles key presses from a KeyboardView by editing the given field at its cursor. The delete key
 * removes the character before the cursor. Every other key inserts the character whose code is the
 * key's primary code. The other keyboard callbacks do nothing.
 */
package com.example.baobaoweb.listener;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;
import android.widget.RelativeLayout;

// 拨号键盘：在光标处输入，删除键删掉光标前一个字符
public class KeyBoardListener implements KeyboardView.OnKeyboardActionListener {
	private EditText edt;

	public KeyBoardListener(EditText edt, RelativeLayout call_layout) {
		this.edt = edt;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = edt.getText();
		int start = edt.getSelectionStart();
		// At the start of the text there is nothing before the cursor, so delete does nothing.
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (start > 0) {
				editable.delete(start - 1, start);
			}
		} else {
			// The key code is used directly as a character, so the keyboard's key codes must be
			// the codes of the characters to type.
			editable.insert(start, Character.toString((char) primaryCode));
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
