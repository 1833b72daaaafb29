/*
 * Edits the text of a part-time job, up to num characters, with a live count of the characters
 * left. The text is loaded from and saved to GlobalSharedPreferences under "jianzhiContent". Back
 * and OK both save the current text and finish. They differ only in the value they put in
 * JianzhiFabuActivity.flag: "1" for back and "2" for OK. The right-hand title button empties the
 * field.
 */
package com.seltenor.jobhunter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.seltenor.R;

/**
 * 兼职内容
 */
public class JianzhiContentActivity extends BaseActivity {
	private EditText mEditText;
	private TextView input_count;
	private RelativeLayout ll_back;
	private RelativeLayout rl_tj;
	private TextView title;
	private TextView tv_right_title;
	private Button ok_button;
	GlobalSharedPreferences sharedPreferences;

	/**
	 * This is the length limit, used both by the counter and by the LengthFilter below.
	 */
	int num = 4000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seltenor_activity_jianzhi_content);
		sharedPreferences = new GlobalSharedPreferences(this);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		rl_tj = (RelativeLayout) findViewById(R.id.rl_tj);
		tv_right_title = (TextView) findViewById(R.id.tv_right_title);
		title = (TextView) findViewById(R.id.title);
		ok_button = (Button) findViewById(R.id.ok_button);
		tv_right_title.setText("清除");
		title.setText("兼职内容");
		mEditText = (EditText) findViewById(R.id.content);
		input_count = (TextView) findViewById(R.id.input_count);
		input_count.setText(num + "");
		// Restores the saved draft, or an empty field when none is stored.
		mEditText.setText(sharedPreferences.getString("jianzhiContent", ""));
		// 监听在后面才加上，所以草稿的剩余字数在这里算
		input_count.setText(num - mEditText.getText().length() + "");
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back still saves the current text, and flag "1" marks the exit as a back press.
				JianzhiFabuActivity.flag = "1";
				sharedPreferences.editOpen();
				sharedPreferences.putString("jianzhiContent",
						mEditText.getText().toString());
				sharedPreferences.editClose();
				finish();

			}
		});
		rl_tj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing fires the watcher, which sets the counter back to num.
				mEditText.setText("");
			}
		});
		ok_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag "2" marks the exit as confirmed, and the text is saved the same way as on
				// back.
				JianzhiFabuActivity.flag = "2";
				sharedPreferences.editOpen();
				sharedPreferences.putString("jianzhiContent",
						mEditText.getText().toString());
				sharedPreferences.editClose();
				finish();

			}
		});

		// The LengthFilter stops typed or pasted input at num characters.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				num) }); // 限制输入字数
		// 为编辑框添加监听，当编辑框内容改变，则响应的显示相应的剩余可输入数
		mEditText.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			public void afterTextChanged(Editable s) {
				// For example, 150 characters leave 4000 - 150 = 3850.
				int number = num - s.length();
				input_count.setText("" + number);

				selectionStart = mEditText.getSelectionStart();
				selectionEnd = mEditText.getSelectionEnd();
				// Over the limit, the text from the character before the cursor through the
				// selection end is deleted, the text is set again and the cursor is put back at
				// its old end position.
				if (temp.length() > num) {
					// 当EditText的字符个数超过规定个数时，余下部分不显示
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					mEditText.setText(s);
					mEditText.setSelection(tempSelection);
				}
			}

		});
	}

}
