package com.allavel.cartoonapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

final class CharCountWatcher implements TextWatcher
{
	private final TextView countView;
	private final EditText editText;
	final AssetActivity activity;

	CharCountWatcher(AssetActivity activity, TextView paramTextView,
			EditText paramEditText)
	{
		this.activity = activity;
		this.countView = paramTextView;
		this.editText = paramEditText;
	}

	/**
	 * Recomputes the remaining count after every edit, treating the text as GBK bytes so that each
	 * CJK character costs two and each ASCII character one.
	 */
	public final void afterTextChanged(Editable paramEditable)
	{
		try
		{
			// GBK byte count rounded up to even; two bytes per remaining character
			int i = paramEditable.toString().getBytes("gbk").length;
			// An odd byte total is rounded up so the halving below never credits half a character;
			// for example "ab中" is 4 bytes, while "abc中" is 5 bytes, which counts as 6.
			if (i % 2 == 1)
				i++;
			// With remainingChars at 140 and 6 bytes typed, (140 - 6) / 2 shows 67.
			int j = (activity.remainingChars - i) / 2;
			this.countView.setText(String.valueOf(j));
			// The length cap is applied once the count reaches zero or below, and it freezes the
			// field at its current length.
			if (j <= 0)
				this.editText
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								paramEditable.length()) });
			Log.v("--------->", "afterTextChanged :" + j);
		} catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			localUnsupportedEncodingException.printStackTrace();
		}
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3)
	{
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3)
	{
	}
}
