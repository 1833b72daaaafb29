/*
 * A search bar view whose text field stays unfocusable until it is tapped while searching is
 * enabled; the tap then gives it focus and opens the soft keyboard. Pressing the keyboard's search
 * action hides the keyboard, clears focus and passes the field to the registered OnSearchListener.
 * The view must sit in an Activity context, because both keyboard helper calls cast the context to
 * Activity.
 */
package com.seltenor.jobhunter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.seltenor.R;

public class TopSearchBar extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener {
	private EditText edt;
	private ImageView iv_voice;
	/**
	 * Defaults to false, so taps on the field do nothing until setSearchable(true) is called.
	 */
	private boolean searchable = false;

	public TopSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public EditText getEdt() {
		return edt;
	}

	public TopSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TopSearchBar(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.layout_top_search_bar, this);
		edt = (EditText) findViewById(R.id.edt);
		// Starting unfocusable makes a tap arrive as a click instead of focusing the field, which
		// lets onClick decide whether editing is allowed.
		edt.setFocusable(false);
		edt.setFocusableInTouchMode(false);

		edt.setOnClickListener(this);
		edt.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edt:
			// Only become editable and show the keyboard when searching is enabled
			if (searchable && edt != null) {
				edt.setFocusable(true);
				edt.setFocusableInTouchMode(true);
				edt.requestFocus();
				CommonUtils.showSoftKeyboard((Activity) getContext(), edt);
			}
			break;

		default:
			break;
		}
	}

	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	/**
	 * May stay null; onEditorAction checks before calling it.
	 */
	private OnSearchListener listener;

	public void setOnSearchListener(OnSearchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is consumed (returns true); any other action returns false so the
		// default editor handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			CommonUtils.hideSoftKeyboard((Activity) this.getContext());
			v.clearFocus();
			if (listener != null) {
				listener.onSearch(v);
			}
			return true;
		}
		return false;
	}

	public interface OnSearchListener {
		void onSearch(View v);

		void onVoiceSearch(View v);
	}

}
