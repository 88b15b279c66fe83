/*
 * Shows numbered pictures from 0 to 109, either one at a time on request or as an automatic
 * slideshow, and stores its layout widgets in shared StaticValues fields that every other method
 * reads. Pressing the toggle reads and normalizes the range, picks the first number and posts
 * update_thread to handlerSetImage. The runnable waits the chosen interval and sends a message,
 * and handleMessage advances the number, shows it and reposts the runnable while the toggle stays
 * checked. SetImageView alone builds the caption and image, and finishRun clears isLive so a
 * queued message ends the loop.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

@SuppressLint("HandlerLeak")
public class DigitsActivity extends Activity {

	static int DigitsNum = 0;
	/**
	 * Delay between slideshow steps in milliseconds; getTimeInterval overwrites it from the radio
	 * group before every wait.
	 */
	int millSecond = 3000;
	Handler handler = new Handler();
	/**
	 * Cleared by finishRun; handleMessage stops reposting once it is false, so a message already
	 * queued when the activity leaves ends the loop.
	 */
	boolean isLive = true;
	/**
	 * Inclusive bounds of the current range, both kept within 0..109 when read; SetImageView
	 * ignores numbers outside them.
	 */
	int getBeginNum = 0;
	int getEndNum = 109;
	/**
	 * Number currently shown; handleMessage moves it one step before each redraw.
	 */
	int tempNum = getBeginNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_digits);
		// These views go into static StaticValues fields, so they must be assigned here before any
		// listener or SetImageView runs.
		StaticValues.imageView1 = (ImageView) this.findViewById(R.id.picWin);
		StaticValues.textView1 = (TextView) this.findViewById(R.id.picName);
		StaticValues.toggleButton1 = (ToggleButton) this.findViewById(R.id.autoPlay);
		StaticValues.button1 = (Button) this.findViewById(R.id.ComeBack);
		StaticValues.textView2 = (TextView) this.findViewById(R.id.timeIntervalTitle);
		StaticValues.radioGroup1 = (RadioGroup) this.findViewById(R.id.timeIntervalinput);
		StaticValues.editText1 = (EditText) this.findViewById(R.id.findNumber);
		StaticValues.editText2 = (EditText) this.findViewById(R.id.QuJian1);
		StaticValues.editText3 = (EditText) this.findViewById(R.id.QuJian2);
		StaticValues.button2 = (Button) this.findViewById(R.id.findButton);
		StaticValues.radioGroup2 = (RadioGroup) this.findViewById(R.id.PaiShu);
		StaticValues.checkBox1 = (CheckBox) this.findViewById(R.id.xianshishuzi);
		StaticValues.checkBox2 = (CheckBox) this.findViewById(R.id.xianshimingcheng);

		StaticValues.textView2.setText("自动播放时间间隔：");
		StaticValues.checkBox1.setChecked(true);
		StaticValues.checkBox2.setChecked(true);
		// Defaults cover the whole 0..109 range, matching the initial values of getBeginNum and
		// getEndNum.
		StaticValues.editText2.setText("0");
		StaticValues.editText3.setText("109");
		StaticValues.toggleButton1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Checked starts playback: inputs are locked, the range is read and
						// normalized, the first number is shown at once and the loop is started.
						if (StaticValues.toggleButton1.isChecked()) {
							refuseSomething4Start();
							// An empty field keeps the previous bound; a filled one is clamped
							// into 0..109.
							if (!StaticValues.editText2.getText().toString().equals("")) {
								getBeginNum = parseBound(StaticValues.editText2.getText().toString());
								if (getBeginNum < 0) {
									getBeginNum = 0;
								}
								if (getBeginNum > 109) {
									getBeginNum = 109;
								}
							}
							if (!StaticValues.editText3.getText().toString().equals("")) {
								getEndNum = parseBound(StaticValues.editText3.getText().toString());
								if (getEndNum > 109) {
									getEndNum = 109;
								}
								if (getEndNum < 0) {
									getEndNum = 0;
								}
							}
							// Reversed bounds are swapped, e.g. begin 120 and end 5 clamp to 109
							// and 5 and end up as 5..109.
							if (getEndNum < getBeginNum) {
								int temp = getBeginNum;
								getBeginNum = getEndNum;
								getEndNum = temp;
							}
							// The start point depends on the order choice: the low bound for
							// sequential, the high bound for reverse, a random pick otherwise;
							// with no button matched tempNum keeps its last value.
							switch (StaticValues.radioGroup2.getCheckedRadioButtonId()) {
							case R.id.shunxu:
								tempNum = getBeginNum;
								break;
							case R.id.daoxu:
								tempNum = getEndNum;
								break;
							case R.id.suiji:
								tempNum = StaticValues.getRandomAny(getBeginNum, getEndNum);
								break;
							}
							// The first number is drawn here; handleMessage advances before
							// drawing, so from begin 5 in sequential order the pictures run 5, 6,
							// 7.
							SetImageView(tempNum);
							handlerSetImage.post(update_thread);

						} else {
							// Unchecked stops playback: inputs are unlocked and any pending
							// runnable is removed.
							allowSomething4Start();
							handlerSetImage.removeCallbacks(update_thread);
							handlerSetImage.removeMessages(0);
						}

					}
				});

		StaticValues.button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String getNum = StaticValues.editText1.getText().toString();

				// An empty entry or one outside 0..109 only shows a toast; a valid number goes to
				// SetImageView, which still shows nothing if it lies outside the current begin/end
				// range, and the field is cleared after it.
				if (getNum.equals("")) {
					Toast.makeText(DigitsActivity.this, "请输入正确的数字编码！", Toast.LENGTH_SHORT).show();
				} else {
					int num;
					try {
						num = Integer.valueOf(getNum);
					} catch (NumberFormatException e) {
						num = -1;
					}
					if (num < 0 || num > 109) {
						Toast.makeText(DigitsActivity.this, "请输入正确的数字编码！", Toast.LENGTH_SHORT).show();
					} else {
						SetImageView(num);
						StaticValues.editText1.setText("");
					}
				}

			}
		});

		StaticValues.button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishRun();
			}
		});
	}

	/**
	 * Besides returning to SuperMemoryActivity, clears isLive so handleMessage stops reposting,
	 * and drops the shared image view reference.
	 */
	private void finishRun() {
		isLive = false;
		StaticValues.imageView1 = null;
		Intent intent = new Intent(DigitsActivity.this, SuperMemoryActivity.class);
		startActivity(intent);
		finish();
	}

	private int parseBound(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return text.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		}
	}

	private void getTimeInterval() {
		// Called before each wait, so a new choice takes effect on the next step; no selection or
		// an unknown one falls back to 3000 ms.
		switch (StaticValues.radioGroup1.getCheckedRadioButtonId()) {
		case R.id.speed0_5:
			millSecond = 500;
			break;
		case R.id.speed1:
			millSecond = 1000;
			break;
		case R.id.speed2:
			millSecond = 2000;
			break;
		case R.id.speed3:
			millSecond = 3000;
			break;
		default:
			millSecond = 3000;
			break;
		}
	}

	Handler handlerSetImage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Advances tempNum with wrap-around: sequential at 109 with end 109 goes to 110, past
			// the end, and resets to the begin bound; reverse below begin wraps to the end bound.
			switch (StaticValues.radioGroup2.getCheckedRadioButtonId()) {
			case R.id.shunxu:
				tempNum++;
				if (tempNum > getEndNum) {
					tempNum = getBeginNum;
				}
				break;
			case R.id.daoxu:
				tempNum--;
				if (tempNum < getBeginNum) {
					tempNum = getEndNum;
				}
				break;
			case R.id.suiji:
				tempNum = StaticValues.getRandomAny(getBeginNum, getEndNum);
				break;
			}

			// The loop continues only while the activity is live and the toggle is checked;
			// otherwise the runnable is removed, and the controls are unlocked if still live.
			if (isLive) {
				SetImageView(tempNum);
				if (StaticValues.toggleButton1.isChecked()) {
					refuseSomething4Start();
					handlerSetImage.post(update_thread);
				} else {
					allowSomething4Start();
					handlerSetImage.removeCallbacks(update_thread);
				}
			} else {
				handlerSetImage.removeCallbacks(update_thread);
			}
		}
	};
	/**
	 * Posted on handlerSetImage, so it runs on that handler's thread; it reads the current
	 * interval and sends a message delayed by it that triggers the next step in handleMessage.
	 */
	Runnable update_thread = new Runnable() {
		public void run() {
			Message msg = handlerSetImage.obtainMessage();
			msg.arg1 = 0;
			getTimeInterval();
			handlerSetImage.sendMessageDelayed(msg, millSecond);
		}
	};

	public void SetImageView(int num) {
		// Numbers outside the current range are ignored, so a search outside it shows nothing.
		if (num < getBeginNum || num > getEndNum) {
			return;
		}
		// The caption follows the two checkboxes: number only, name only, both as number—>name, or
		// empty when neither is checked.
		String mText = "";
		if (StaticValues.checkBox1.isChecked()) {
			// Three-digit numbers drop their first digit, so 100 shows as 00 and 109 as 09, while
			// 5 shows as 5.
			if (num > 99) {
				mText = mText + String.valueOf(num).substring(1);
			} else {
				mText = mText + num;
			}
			if (StaticValues.checkBox2.isChecked()) {
				mText = mText + "—>" + StaticValues.getRes110ItemName(num);
			}
		} else {
			if (StaticValues.checkBox2.isChecked()) {

				mText = mText + StaticValues.getRes110ItemName(num);
			}
		}
		StaticValues.setImageviewPic(StaticValues.imageView1, num,this);
		StaticValues.textView1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		// Caption width follows the image view so the centered text lines up with the picture.
		StaticValues.textView1.setWidth(StaticValues.imageView1.getWidth());
		StaticValues.textView1.setText(mText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.digits, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent mIntent;
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		case R.id.allSetting:
			mIntent = new Intent(DigitsActivity.this, SysSettingActivity.class);
			DigitsActivity.this.startActivity(mIntent);
			break;
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs finishRun before the default handling, so the loop is stopped and
		// SuperMemoryActivity is started.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Undoes refuseSomething4Start once playback stops, making the number and range fields
	 * editable and the find button clickable again.
	 */
	public void allowSomething4Start() {
		StaticValues.editText1.setClickable(true);
		StaticValues.editText1.setLongClickable(true);
		StaticValues.editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		StaticValues.editText2.setClickable(true);
		StaticValues.editText2.setLongClickable(true);
		StaticValues.editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		StaticValues.editText3.setClickable(true);
		StaticValues.editText3.setLongClickable(true);
		StaticValues.editText3.setInputType(InputType.TYPE_CLASS_NUMBER);
		StaticValues.button2.setClickable(true);
	}

	/**
	 * Locks the search and range inputs during playback, since the range is read only when the
	 * toggle is pressed.
	 */
	public void refuseSomething4Start() {
		StaticValues.editText1.setClickable(false);
		StaticValues.editText1.setLongClickable(false);
		StaticValues.editText1.setInputType(InputType.TYPE_NULL);
		StaticValues.editText2.setClickable(false);
		StaticValues.editText2.setLongClickable(false);
		StaticValues.editText2.setInputType(InputType.TYPE_NULL);
		StaticValues.editText3.setClickable(false);
		StaticValues.editText3.setLongClickable(false);
		StaticValues.editText3.setInputType(InputType.TYPE_NULL);
		StaticValues.button2.setClickable(false);
	}

	/**
	 * Removes only the pending runnable; the toggle state and field locks stay as they are.
	 */
	public void stopThisOne() {
		handlerSetImage.removeCallbacks(update_thread);
	}
}
