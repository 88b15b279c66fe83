/*
 * Runs the LXGD settings screen. The user picks one of four source buttons, one option in each of
 * up to four groups, a three- or four-group mode and a numeric range, and the screen turns these
 * into the StaticValues fields LXGDSelectBegin, LXGDSelectEnd, LXGDSelectPeiDui1 to 4 and LXGDZu.
 * onCreate stores every widget in shared StaticValues fields, and all checkedRadioButtonN helpers
 * work through those fields, so the widgets must be bound before any helper runs. Choosing a
 * source relabels the group options, shows or hides them and resets the range fields. The finish
 * button encodes the choices as codes 1 to 11, clamps the range, saves everything with putJinDuZhi
 * and opens LuXianGongDianActivity; on start, saved values are read back and decoded in reverse.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Declares no fields of its own; all widget references and setting values live in static
 * StaticValues fields, so setting values assigned here stay in place after this activity calls
 * finish(), while the widget references it stored are cleared in onDestroy.
 */
public class LXGDSettingActivity extends Activity {

	/**
	 * 选中第一组
	 */
	private void checkedRadioButton1() {
		// Loads source one's defaults: every group gets the labels 图像, 名称 and 序号, with a third
		// option shown and the fourth hidden. The default choices are radioButton7, radioButton9,
		// radioButton14 and radioButton19, so each group starts on a different option.
		StaticValues.radioButton1.setChecked(true);
		StaticValues.radioButton2.setChecked(false);
		StaticValues.radioButton3.setChecked(false);
		StaticValues.radioButton4.setChecked(false);
		StaticValues.radioButton5.setChecked(false);
		StaticValues.radioButton5.setText("图像");
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton6.setText("名称");
		StaticValues.radioButton7.setChecked(true);
		StaticValues.radioButton7.setText("序号");
		StaticValues.radioButton7.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton8.setVisibility(android.view.View.GONE);
		StaticValues.radioButton9.setChecked(true);
		StaticValues.radioButton9.setText("图像");
		StaticValues.radioButton10.setChecked(false);
		StaticValues.radioButton10.setText("名称");
		StaticValues.radioButton11.setChecked(false);
		StaticValues.radioButton11.setText("序号");
		StaticValues.radioButton11.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton12.setVisibility(android.view.View.GONE);
		StaticValues.radioButton13.setChecked(false);
		StaticValues.radioButton13.setText("图像");
		StaticValues.radioButton14.setChecked(true);
		StaticValues.radioButton14.setText("名称");
		StaticValues.radioButton15.setChecked(false);
		StaticValues.radioButton15.setText("序号");
		StaticValues.radioButton15.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton16.setVisibility(android.view.View.GONE);
		StaticValues.radioButton17.setChecked(false);
		StaticValues.radioButton17.setText("图像");
		StaticValues.radioButton18.setChecked(false);
		StaticValues.radioButton18.setText("名称");
		StaticValues.radioButton19.setChecked(true);
		StaticValues.radioButton19.setText("序号");
		StaticValues.radioButton19.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton20.setVisibility(android.view.View.GONE);
		// The default range for this source is 0 to 109. It is the only source whose range is
		// entered zero-based, which matches the finish handler storing it without subtracting one.
		StaticValues.editText1.setText(String.valueOf(0));
		StaticValues.editText2.setText(String.valueOf(109));
		// The mode comes from the stored LXGDZu, not from the on-screen radioButton21/22, so
		// switching source re-applies the last saved mode. This call must come after radioButton1
		// is checked, because checkedRadioButton22 reads that state to decide which group-four
		// options to show.
		if (StaticValues.LXGDZu == 3) {
			checkedRadioButton21();
		} else {
			checkedRadioButton22();
		}
	}

	/**
	 * Keeps exactly one of radioButton9 to radioButton12 checked by setting all four. Under source
	 * one, radioButton10 is later saved as code 3; under source three it is saved as code 5.
	 */
	private void checkedRadioButton10() {
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton10.setChecked(true);
		StaticValues.radioButton11.setChecked(false);
		StaticValues.radioButton12.setChecked(false);
	}

	/**
	 * Under source one, checking radioButton11 sends group two to the else branch of the finish
	 * handler, which saves it as code 1.
	 */
	private void checkedRadioButton11() {
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton10.setChecked(false);
		StaticValues.radioButton11.setChecked(true);
		StaticValues.radioButton12.setChecked(false);
	}

	/**
	 * radioButton12 is visible only under source three, where the finish handler saves it as code
	 * 7.
	 */
	private void checkedRadioButton12() {
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton10.setChecked(false);
		StaticValues.radioButton11.setChecked(false);
		StaticValues.radioButton12.setChecked(true);
	}

	/**
	 * The same one-of-four rule for group three (radioButton13 to 16). The first option saves as
	 * code 2, 4, 8 or 10 for sources one, three, two and four respectively.
	 */
	private void checkedRadioButton13() {
		StaticValues.radioButton13.setChecked(true);
		StaticValues.radioButton14.setChecked(false);
		StaticValues.radioButton15.setChecked(false);
		StaticValues.radioButton16.setChecked(false);
	}

	/**
	 * Second group-three option: code 3 under source one, 5 under source three, 9 under source two
	 * and 11 under source four.
	 */
	private void checkedRadioButton14() {
		StaticValues.radioButton13.setChecked(false);
		StaticValues.radioButton14.setChecked(true);
		StaticValues.radioButton15.setChecked(false);
		StaticValues.radioButton16.setChecked(false);
	}

	/**
	 * Third group-three option, saved as code 1 under source one and 6 under source three.
	 */
	private void checkedRadioButton15() {
		StaticValues.radioButton13.setChecked(false);
		StaticValues.radioButton14.setChecked(false);
		StaticValues.radioButton15.setChecked(true);
		StaticValues.radioButton16.setChecked(false);
	}

	/**
	 * Fourth group-three option, shown only for source three, where it becomes code 7.
	 */
	private void checkedRadioButton16() {
		StaticValues.radioButton13.setChecked(false);
		StaticValues.radioButton14.setChecked(false);
		StaticValues.radioButton15.setChecked(false);
		StaticValues.radioButton16.setChecked(true);
	}

	/**
	 * One-of-four rule for group four. It works even while the group is hidden in three-group
	 * mode, because visibility and checked state are independent and the finish handler reads the
	 * checked state either way.
	 */
	private void checkedRadioButton17() {
		StaticValues.radioButton17.setChecked(true);
		StaticValues.radioButton18.setChecked(false);
		StaticValues.radioButton19.setChecked(false);
		StaticValues.radioButton20.setChecked(false);
	}

	/**
	 * Second group-four option; its codes follow the same table as the other groups' second
	 * options.
	 */
	private void checkedRadioButton18() {
		StaticValues.radioButton17.setChecked(false);
		StaticValues.radioButton18.setChecked(true);
		StaticValues.radioButton19.setChecked(false);
		StaticValues.radioButton20.setChecked(false);
	}

	/**
	 * Third group-four option, visible for sources one and three only (see checkedRadioButton22).
	 */
	private void checkedRadioButton19() {
		StaticValues.radioButton17.setChecked(false);
		StaticValues.radioButton18.setChecked(false);
		StaticValues.radioButton19.setChecked(true);
		StaticValues.radioButton20.setChecked(false);
	}
	/**
	 * 选中第二组
	 */
	private void checkedRadioButton2() {
		// Source two offers only two options per group (序号 and 计名). The third and fourth buttons
		// of every group are hidden, and the second option is checked by default in each group.
		StaticValues.radioButton1.setChecked(false);
		StaticValues.radioButton2.setChecked(true);
		StaticValues.radioButton3.setChecked(false);
		StaticValues.radioButton4.setChecked(false);
		StaticValues.radioButton5.setChecked(true);
		StaticValues.radioButton5.setText("序号");
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton6.setText("计名");
		StaticValues.radioButton7.setVisibility(android.view.View.GONE);
		StaticValues.radioButton8.setVisibility(android.view.View.GONE);
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton9.setText("序号");
		StaticValues.radioButton10.setChecked(true);
		StaticValues.radioButton10.setText("计名");
		StaticValues.radioButton11.setVisibility(android.view.View.GONE);
		StaticValues.radioButton12.setVisibility(android.view.View.GONE);
		StaticValues.radioButton13.setChecked(false);
		StaticValues.radioButton13.setText("序号");
		StaticValues.radioButton14.setChecked(true);
		StaticValues.radioButton14.setText("计名");
		StaticValues.radioButton15.setVisibility(android.view.View.GONE);
		StaticValues.radioButton16.setVisibility(android.view.View.GONE);
		StaticValues.radioButton17.setChecked(false);
		StaticValues.radioButton17.setText("序号");
		StaticValues.radioButton18.setChecked(true);
		StaticValues.radioButton18.setText("计名");
		StaticValues.radioButton19.setVisibility(android.view.View.GONE);
		StaticValues.radioButton20.setVisibility(android.view.View.GONE);
		// These are one-based display values. The finish handler subtracts one before storing them
		// for every source except source one, so the defaults 1 and 36 are saved as 0 and 35.
		StaticValues.editText1.setText(String.valueOf(1));
		StaticValues.editText2.setText(String.valueOf(36));
		if (StaticValues.LXGDZu == 3) {
			checkedRadioButton21();
		} else {
			checkedRadioButton22();
		}
	}

	/**
	 * Fourth group-four option, made visible only for source three.
	 */
	private void checkedRadioButton20() {
		StaticValues.radioButton17.setChecked(false);
		StaticValues.radioButton18.setChecked(false);
		StaticValues.radioButton19.setChecked(false);
		StaticValues.radioButton20.setChecked(true);
	}

	/**
	 * 三组模式：隐藏第四组的选项
	 */
	private void checkedRadioButton21() {
		// Hides group four's header and all four of its buttons but leaves their checked states as
		// they were. The finish handler therefore still computes LXGDSelectPeiDui4 from them when
		// LXGDZu becomes 3.
		StaticValues.radioButton21.setChecked(true);
		StaticValues.radioButton22.setChecked(false);
		StaticValues.textView1.setVisibility(android.view.View.GONE);
		StaticValues.radioButton17.setVisibility(android.view.View.GONE);
		StaticValues.radioButton18.setVisibility(android.view.View.GONE);
		StaticValues.radioButton19.setVisibility(android.view.View.GONE);
		StaticValues.radioButton20.setVisibility(android.view.View.GONE);
	}

	/**
	 * 四组模式：按所选资源显示第四组的选项
	 */
	private void checkedRadioButton22() {
		// Only the header and the first two group-four options are always shown; the rest depend
		// on which source button is currently checked.
		StaticValues.radioButton21.setChecked(false);
		StaticValues.radioButton22.setChecked(true);
		StaticValues.textView1.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton17.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton18.setVisibility(android.view.View.VISIBLE);
		// Visibility follows the source: source one uses three options, source three uses four,
		// and sources two and four use two. This mirrors what checkedRadioButton1 to 4 set for the
		// other groups.
		if (StaticValues.radioButton1.isChecked()) {
			StaticValues.radioButton19.setVisibility(android.view.View.VISIBLE);
			StaticValues.radioButton20.setVisibility(android.view.View.GONE);
		} else if (StaticValues.radioButton3.isChecked()) {
			StaticValues.radioButton19.setVisibility(android.view.View.VISIBLE);
			StaticValues.radioButton20.setVisibility(android.view.View.VISIBLE);
		} else {
			StaticValues.radioButton19.setVisibility(android.view.View.GONE);
			StaticValues.radioButton20.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * 选中第三组
	 */
	private void checkedRadioButton3() {
		// Source three is the only source that uses all four options per group (序号, 省名, 省会, 简称).
		// The defaults put the groups on radioButton5, 10, 15 and 20, and set the range to 1 to
		// 34.
		StaticValues.radioButton1.setChecked(false);
		StaticValues.radioButton2.setChecked(false);
		StaticValues.radioButton3.setChecked(true);
		StaticValues.radioButton4.setChecked(false);
		StaticValues.radioButton5.setChecked(true);
		StaticValues.radioButton5.setText("序号");
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton6.setText("省名");
		StaticValues.radioButton7.setChecked(false);
		StaticValues.radioButton7.setText("省会");
		StaticValues.radioButton8.setChecked(false);
		StaticValues.radioButton8.setText("简称");
		// These buttons must be shown again here because sources two and four hide them.
		StaticValues.radioButton7.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton8.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton9.setText("序号");
		StaticValues.radioButton10.setChecked(true);
		StaticValues.radioButton10.setText("省名");
		StaticValues.radioButton11.setChecked(false);
		StaticValues.radioButton11.setText("省会");
		StaticValues.radioButton12.setChecked(false);
		StaticValues.radioButton12.setText("简称");
		StaticValues.radioButton11.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton12.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton13.setChecked(false);
		StaticValues.radioButton13.setText("序号");
		StaticValues.radioButton14.setChecked(false);
		StaticValues.radioButton14.setText("省名");
		StaticValues.radioButton15.setChecked(true);
		StaticValues.radioButton15.setText("省会");
		StaticValues.radioButton16.setChecked(false);
		StaticValues.radioButton16.setText("简称");
		StaticValues.radioButton15.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton16.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton17.setChecked(false);
		StaticValues.radioButton17.setText("序号");
		StaticValues.radioButton18.setChecked(false);
		StaticValues.radioButton18.setText("省名");
		StaticValues.radioButton19.setChecked(false);
		StaticValues.radioButton19.setText("省会");
		StaticValues.radioButton20.setChecked(true);
		StaticValues.radioButton20.setText("简称");
		StaticValues.radioButton19.setVisibility(android.view.View.VISIBLE);
		StaticValues.radioButton20.setVisibility(android.view.View.VISIBLE);
		StaticValues.editText1.setText(String.valueOf(1));
		StaticValues.editText2.setText(String.valueOf(34));
		if (StaticValues.LXGDZu == 3) {
			checkedRadioButton21();
		} else {
			checkedRadioButton22();
		}
	}

	/**
	 * 选中第四组
	 */
	private void checkedRadioButton4() {
		// Source four mirrors source two, but with the labels 序号 and 正文: two options per group,
		// the second checked by default, and a range of 1 to 374.
		StaticValues.radioButton1.setChecked(false);
		StaticValues.radioButton2.setChecked(false);
		StaticValues.radioButton3.setChecked(false);
		StaticValues.radioButton4.setChecked(true);
		StaticValues.radioButton5.setChecked(true);
		StaticValues.radioButton5.setText("序号");
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton6.setText("正文");
		StaticValues.radioButton7.setVisibility(android.view.View.GONE);
		StaticValues.radioButton8.setVisibility(android.view.View.GONE);
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton9.setText("序号");
		StaticValues.radioButton10.setChecked(true);
		StaticValues.radioButton10.setText("正文");
		StaticValues.radioButton11.setVisibility(android.view.View.GONE);
		StaticValues.radioButton12.setVisibility(android.view.View.GONE);
		StaticValues.radioButton13.setChecked(false);
		StaticValues.radioButton13.setText("序号");
		StaticValues.radioButton14.setChecked(true);
		StaticValues.radioButton14.setText("正文");
		StaticValues.radioButton15.setVisibility(android.view.View.GONE);
		StaticValues.radioButton16.setVisibility(android.view.View.GONE);
		StaticValues.radioButton17.setChecked(false);
		StaticValues.radioButton17.setText("序号");
		StaticValues.radioButton18.setChecked(true);
		StaticValues.radioButton18.setText("正文");
		StaticValues.radioButton19.setVisibility(android.view.View.GONE);
		StaticValues.radioButton20.setVisibility(android.view.View.GONE);
		StaticValues.editText1.setText(String.valueOf(1));
		StaticValues.editText2.setText(String.valueOf(374));
		if (StaticValues.LXGDZu == 3) {
			checkedRadioButton21();
		} else {
			checkedRadioButton22();
		}
	}

	/**
	 * Group-one helpers (radioButton5 to 8) keep one of four checked. What the choice means
	 * depends on the source; for example, radioButton5 becomes code 2 under source one but code 4
	 * under source three.
	 */
	private void checkedRadioButton5() {
		StaticValues.radioButton5.setChecked(true);
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton7.setChecked(false);
		StaticValues.radioButton8.setChecked(false);
	}

	/**
	 * Second group-one option: code 3, 5, 9 or 11 depending on the source, as decoded again in
	 * onCreate.
	 */
	private void checkedRadioButton6() {
		StaticValues.radioButton5.setChecked(false);
		StaticValues.radioButton6.setChecked(true);
		StaticValues.radioButton7.setChecked(false);
		StaticValues.radioButton8.setChecked(false);
	}

	/**
	 * Under source one this is the default option, which the finish handler saves as code 1; under
	 * source three it saves as code 6.
	 */
	private void checkedRadioButton7() {
		StaticValues.radioButton5.setChecked(false);
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton7.setChecked(true);
		StaticValues.radioButton8.setChecked(false);
	}

	/**
	 * Visible only for source three, where it is saved as code 7.
	 */
	private void checkedRadioButton8() {
		StaticValues.radioButton5.setChecked(false);
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton7.setChecked(false);
		StaticValues.radioButton8.setChecked(true);
	}

	/**
	 * First group-two option, the default under source one, where it is saved as code 2.
	 */
	private void checkedRadioButton9() {
		StaticValues.radioButton9.setChecked(true);
		StaticValues.radioButton10.setChecked(false);
		StaticValues.radioButton11.setChecked(false);
		StaticValues.radioButton12.setChecked(false);
	}

	/**
	 * Gives the screen its starting state (source one and its defaults) before any saved values
	 * are read.
	 */
	private void initAllRadioButtons() {
		checkedRadioButton1();
		// Only the checked states are forced here; group four's visibility is left as
		// checkedRadioButton1 set it from LXGDZu.
		StaticValues.radioButton21.setChecked(false);
		StaticValues.radioButton22.setChecked(true);
	}

	private void putRecord() {
		// Writes the seven setting fields to configFileName as strings under the same keys
		// onCreate reads back. It saves whatever StaticValues currently holds, so the finish
		// handler assigns the fields before calling this. Exceptions propagate to the caller.
		StaticValues.putJinDuZhi(StaticValues.configFileName,
				"LXGDSettingBegin", String.valueOf(StaticValues.LXGDSelectBegin),
				this);
		StaticValues.putJinDuZhi(StaticValues.configFileName,
				"LXGDSettingEnd", String.valueOf(StaticValues.LXGDSelectEnd),
				this);
		StaticValues.putJinDuZhi(StaticValues.configFileName,
				"LXGDSettingPeiDui1",
				String.valueOf(StaticValues.LXGDSelectPeiDui1), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName,
				"LXGDSettingPeiDui2",
				String.valueOf(StaticValues.LXGDSelectPeiDui2), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName,
				"LXGDSettingPeiDui3",
				String.valueOf(StaticValues.LXGDSelectPeiDui3), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName,
				"LXGDSettingPeiDui4",
				String.valueOf(StaticValues.LXGDSelectPeiDui4), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName,
				"LXGDZu",
				String.valueOf(StaticValues.LXGDZu), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which otherwise find no
		// views.
		setContentView(R.layout.activity_lxgdsetting);
		setTitle("路线宫殿设置");
		setTitleColor(0xff0000ff);

		// Widgets are placed in shared static fields so the helpers can reach them. Buttons 1–4
		// pick the source, 5–8 are group one, 9–12 group two, 13–16 group three, 17–20 group four,
		// and 21/22 select the three- or four-group mode.
		StaticValues.radioButton1 = (RadioButton) findViewById(R.id.LXGDZhuangSelect1);
		StaticValues.radioButton2 = (RadioButton) findViewById(R.id.LXGDZhuangSelect2);
		StaticValues.radioButton3 = (RadioButton) findViewById(R.id.LXGDZhuangSelect3);
		StaticValues.radioButton4 = (RadioButton) findViewById(R.id.LXGDZhuangSelect4);
		StaticValues.radioButton5 = (RadioButton) findViewById(R.id.lxgd_1zuSelect1);
		StaticValues.radioButton6 = (RadioButton) findViewById(R.id.lxgd_1zuSelect2);
		StaticValues.radioButton7 = (RadioButton) findViewById(R.id.lxgd_1zuSelect3);
		StaticValues.radioButton8 = (RadioButton) findViewById(R.id.lxgd_1zuSelect4);
		StaticValues.radioButton9 = (RadioButton) findViewById(R.id.lxgd_2zuSelect1);
		StaticValues.radioButton10 = (RadioButton) findViewById(R.id.lxgd_2zuSelect2);
		StaticValues.radioButton11 = (RadioButton) findViewById(R.id.lxgd_2zuSelect3);
		StaticValues.radioButton12 = (RadioButton) findViewById(R.id.lxgd_2zuSelect4);
		StaticValues.radioButton13 = (RadioButton) findViewById(R.id.lxgd_3zuSelect1);
		StaticValues.radioButton14 = (RadioButton) findViewById(R.id.lxgd_3zuSelect2);
		StaticValues.radioButton15 = (RadioButton) findViewById(R.id.lxgd_3zuSelect3);
		StaticValues.radioButton16 = (RadioButton) findViewById(R.id.lxgd_3zuSelect4);
		StaticValues.radioButton17 = (RadioButton) findViewById(R.id.lxgd_4zuSelect1);
		StaticValues.radioButton18 = (RadioButton) findViewById(R.id.lxgd_4zuSelect2);
		StaticValues.radioButton19 = (RadioButton) findViewById(R.id.lxgd_4zuSelect3);
		StaticValues.radioButton20 = (RadioButton) findViewById(R.id.lxgd_4zuSelect4);
		StaticValues.radioButton21 = (RadioButton) findViewById(R.id.LXGDZu3);
		StaticValues.radioButton22 = (RadioButton) findViewById(R.id.LXGDZu4);
		StaticValues.textView1 = (TextView) findViewById(R.id.lxgd_4zu);
		StaticValues.editText1 = (EditText) findViewById(R.id.LXGDQuJian1);
		StaticValues.editText2 = (EditText) findViewById(R.id.LXGDQuJian2);
		StaticValues.button1 = (Button) findViewById(R.id.LXGDfinishSetting);
		StaticValues.button2 = (Button) findViewById(R.id.LXGDEndBack);

		// Clicking a source button resets the whole screen to that source's defaults, discarding
		// any group choices and range typed so far.
		StaticValues.radioButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton1();
			}
		});
		StaticValues.radioButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton2();
			}
		});
		StaticValues.radioButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton3();
			}
		});
		StaticValues.radioButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton4();
			}
		});
		// Group buttons only switch the checked option within their own group; nothing is stored
		// until the finish button is pressed.
		StaticValues.radioButton5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton5();
			}
		});
		StaticValues.radioButton6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton6();
			}
		});
		StaticValues.radioButton7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton7();
			}
		});
		StaticValues.radioButton8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton8();
			}
		});
		StaticValues.radioButton9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton9();
			}
		});
		StaticValues.radioButton10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton10();
			}
		});
		StaticValues.radioButton11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton11();
			}
		});
		StaticValues.radioButton12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton12();
			}
		});
		StaticValues.radioButton13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton13();
			}
		});
		StaticValues.radioButton14.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton14();
			}
		});
		StaticValues.radioButton15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton15();
			}
		});
		StaticValues.radioButton16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton16();
			}
		});
		StaticValues.radioButton17.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton17();
			}
		});
		StaticValues.radioButton18.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton18();
			}
		});
		StaticValues.radioButton19.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton19();
			}
		});
		StaticValues.radioButton20.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton20();
			}
		});
		// The mode buttons change only what is shown; LXGDZu itself is updated when the finish
		// button is pressed.
		StaticValues.radioButton21.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton21();
			}
		});
		StaticValues.radioButton22.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedRadioButton22();
			}
		});

		// Finish: converts the on-screen choices into settings, validates the range, then saves
		// and moves on.
		StaticValues.button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bounds 0 and 374 remain only if no source is checked. In that case an alert
				// is shown, processing continues with these bounds, and the PeiDui fields keep
				// their previous values.
				int dataMin = 0;
				int dataMax = 374;
				// Source one codes: first option 2, second 3, anything else 1. Group one's default
				// radioButton7 therefore gives code 1, and codes 1–3 identify source one when
				// settings are read back.
				if (StaticValues.radioButton1.isChecked()) {
					dataMin = 0;
					dataMax = 109;
					if (StaticValues.radioButton5.isChecked()) {
						StaticValues.LXGDSelectPeiDui1 = 2;
					} else if (StaticValues.radioButton6.isChecked()) {
						StaticValues.LXGDSelectPeiDui1 = 3;
					} else {
						StaticValues.LXGDSelectPeiDui1 = 1;
					}
					if (StaticValues.radioButton9.isChecked()) {
						StaticValues.LXGDSelectPeiDui2 = 2;
					} else if (StaticValues.radioButton10.isChecked()) {
						StaticValues.LXGDSelectPeiDui2 = 3;
					} else {
						StaticValues.LXGDSelectPeiDui2 = 1;
					}
					if (StaticValues.radioButton13.isChecked()) {
						StaticValues.LXGDSelectPeiDui3 = 2;
					} else if (StaticValues.radioButton14.isChecked()) {
						StaticValues.LXGDSelectPeiDui3 = 3;
					} else {
						StaticValues.LXGDSelectPeiDui3 = 1;
					}
					if (StaticValues.radioButton17.isChecked()) {
						StaticValues.LXGDSelectPeiDui4 = 2;
					} else if (StaticValues.radioButton18.isChecked()) {
						StaticValues.LXGDSelectPeiDui4 = 3;
					} else {
						StaticValues.LXGDSelectPeiDui4 = 1;
					}
				} else if (StaticValues.radioButton2.isChecked()) {
					// Source two codes are 8 for the first option and 9 otherwise, since only two
					// options are visible for this source.
					dataMin = 1;
					dataMax = 36;
					if (StaticValues.radioButton5.isChecked()) {
						StaticValues.LXGDSelectPeiDui1 = 8;
					} else {
						StaticValues.LXGDSelectPeiDui1 = 9;
					}
					if (StaticValues.radioButton9.isChecked()) {
						StaticValues.LXGDSelectPeiDui2 = 8;
					} else {
						StaticValues.LXGDSelectPeiDui2 = 9;
					}
					if (StaticValues.radioButton13.isChecked()) {
						StaticValues.LXGDSelectPeiDui3 = 8;
					} else {
						StaticValues.LXGDSelectPeiDui3 = 9;
					}
					if (StaticValues.radioButton17.isChecked()) {
						StaticValues.LXGDSelectPeiDui4 = 8;
					} else {
						StaticValues.LXGDSelectPeiDui4 = 9;
					}
				} else if (StaticValues.radioButton3.isChecked()) {
					// Source three uses codes 4 to 7 for its four options in order. For example,
					// radioButton15 checked in group three gives LXGDSelectPeiDui3 = 6.
					dataMin = 1;
					dataMax = 34;
					if (StaticValues.radioButton5.isChecked()) {
						StaticValues.LXGDSelectPeiDui1 = 4;
					} else if (StaticValues.radioButton6.isChecked()) {
						StaticValues.LXGDSelectPeiDui1 = 5;
					} else if (StaticValues.radioButton7.isChecked()) {
						StaticValues.LXGDSelectPeiDui1 = 6;
					} else {
						StaticValues.LXGDSelectPeiDui1 = 7;
					}
					if (StaticValues.radioButton9.isChecked()) {
						StaticValues.LXGDSelectPeiDui2 = 4;
					} else if (StaticValues.radioButton10.isChecked()) {
						StaticValues.LXGDSelectPeiDui2 = 5;
					} else if (StaticValues.radioButton11.isChecked()) {
						StaticValues.LXGDSelectPeiDui2 = 6;
					} else {
						StaticValues.LXGDSelectPeiDui2 = 7;
					}
					if (StaticValues.radioButton13.isChecked()) {
						StaticValues.LXGDSelectPeiDui3 = 4;
					} else if (StaticValues.radioButton14.isChecked()) {
						StaticValues.LXGDSelectPeiDui3 = 5;
					} else if (StaticValues.radioButton15.isChecked()) {
						StaticValues.LXGDSelectPeiDui3 = 6;
					} else {
						StaticValues.LXGDSelectPeiDui3 = 7;
					}
					if (StaticValues.radioButton17.isChecked()) {
						StaticValues.LXGDSelectPeiDui4 = 4;
					} else if (StaticValues.radioButton18.isChecked()) {
						StaticValues.LXGDSelectPeiDui4 = 5;
					} else if (StaticValues.radioButton19.isChecked()) {
						StaticValues.LXGDSelectPeiDui4 = 6;
					} else {
						StaticValues.LXGDSelectPeiDui4 = 7;
					}
				} else if (StaticValues.radioButton4.isChecked()) {
					// Source four codes are 10 for the first option and 11 otherwise.
					dataMin = 1;
					dataMax = 374;
					if (StaticValues.radioButton5.isChecked()) {
						StaticValues.LXGDSelectPeiDui1 = 10;
					} else {
						StaticValues.LXGDSelectPeiDui1 = 11;
					}
					if (StaticValues.radioButton9.isChecked()) {
						StaticValues.LXGDSelectPeiDui2 = 10;
					} else {
						StaticValues.LXGDSelectPeiDui2 = 11;
					}
					if (StaticValues.radioButton13.isChecked()) {
						StaticValues.LXGDSelectPeiDui3 = 10;
					} else {
						StaticValues.LXGDSelectPeiDui3 = 11;
					}
					if (StaticValues.radioButton17.isChecked()) {
						StaticValues.LXGDSelectPeiDui4 = 10;
					} else {
						StaticValues.LXGDSelectPeiDui4 = 11;
					}
				} else {
					// Reached only when none of the four source buttons is checked.
					AlertDialogWin
							.showAlertDialog(
									LXGDSettingActivity.this,
									"飞图设置功能异常",
									"未发现选择的资源桩！\n请联系张三（QQ：12345678）", "确定");
				}

				// Input that cannot be parsed (empty, non-numeric or beyond int range) falls back
				// to 0 for the start and 374 for the end, before clamping.
				int tmpInt1;
				try {
					tmpInt1 = Integer.parseInt(StaticValues.editText1.getText()
							.toString());
				} catch (Exception exp) {
					tmpInt1 = 0;
					exp.printStackTrace();
				}
				int tmpInt2;
				try {
					tmpInt2 = Integer.parseInt(StaticValues.editText2.getText()
							.toString());
				} catch (Exception exp) {
					tmpInt2 = 374;
					exp.printStackTrace();
				}
				// Both ends are clamped into the source's bounds and then ordered. For example,
				// source two with inputs 40 and 3 becomes 36 and 3, then is swapped to 3 and 36.
				if (tmpInt1 < dataMin) {
					tmpInt1 = dataMin;
				}
				if (tmpInt1 > dataMax) {
					tmpInt1 = dataMax;
				}
				if (tmpInt2 < dataMin) {
					tmpInt2 = dataMin;
				}
				if (tmpInt2 > dataMax) {
					tmpInt2 = dataMax;
				}
				if (tmpInt1 > tmpInt2) {
					int tmpInt3 = tmpInt1;
					tmpInt1 = tmpInt2;
					tmpInt2 = tmpInt3;
				}
				// Source one ranges are stored as typed; the other sources are one-based on screen
				// and stored zero-based, so 3..36 is saved as 2..35. onCreate adds the one back
				// when the saved group-one code is above 3.
				if (StaticValues.radioButton1.isChecked()) {
					StaticValues.LXGDSelectBegin = tmpInt1;
					StaticValues.LXGDSelectEnd = tmpInt2;
				} else {
					StaticValues.LXGDSelectBegin = tmpInt1 - 1;
					StaticValues.LXGDSelectEnd = tmpInt2 - 1;
				}

				// LXGDZu is 3 when radioButton21 is checked and 4 otherwise.
				if (StaticValues.radioButton21.isChecked()) {
					StaticValues.LXGDZu = 3;
				} else {
					StaticValues.LXGDZu = 4;
				}

				// Uses the inclusive count: 2..35 gives 34 and passes. Source one with 0..10 gives
				// 11 and only shows the alert, without saving or leaving, although the
				// StaticValues fields have already been changed.
				int tmpLXGDCount = StaticValues.LXGDSelectEnd
						- StaticValues.LXGDSelectBegin + 1;
				if (tmpLXGDCount < 12) {
					AlertDialogWin
							.showAlertDialog(
									LXGDSettingActivity.this,
									"区间过小提示：",
									"区间长度小于12，影响填充效果，请重新选择。",
									"确定");
				} else {
					// A failed save only shows an alert; the next screen is still opened with the
					// values now held in StaticValues.
					try {
						putRecord();
					} catch (Exception exp2) {
						exp2.printStackTrace();
						AlertDialogWin.showAlertDialog(LXGDSettingActivity.this,
								"保存设置异常！", exp2.getMessage() + exp2.toString(),
								"确定");
					}
					// finish() removes this screen from the back stack, so returning from the next
					// screen does not land here.
					Intent intent = new Intent(LXGDSettingActivity.this,
							LuXianGongDianActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		StaticValues.button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to SuperMemoryActivity without saving anything chosen on this screen.
				Intent intent = new Intent(LXGDSettingActivity.this,
						SuperMemoryActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Applies defaults first, so a key missing from the saved data leaves the source-one
		// layout and whatever the StaticValues field already held.
		initAllRadioButtons();

		// Stays empty if the read throws; an empty result skips the whole restore below.
		String jinDuData = "";
		try {
			jinDuData = StaticValues.getJinDuAll(StaticValues.configFileName, this);
		} catch (Exception e2) {
			e2.printStackTrace();
			AlertDialogWin.showAlertDialog(LXGDSettingActivity.this, "获取JinDu异常",
					e2.getMessage() + "\n" + e2.toString(), "确定");
		}
		if (jinDuData.length() > 0) {
			String valueType = "";
			try {
				valueType = StaticValues.getJinDuZhi(jinDuData, "LXGDSettingBegin", this);
			} catch (Exception e1) {
				e1.printStackTrace();
				AlertDialogWin.showAlertDialog(LXGDSettingActivity.this, "取开始异常",
						e1.getMessage() + "\n" + e1.toString(), "确定");
			}
			// getJinDuZhi reports an absent key as "NONE", which leaves the corresponding field
			// unchanged.
			if (!valueType.equals("NONE")) {
				StaticValues.LXGDSelectBegin = Integer.parseInt(valueType);
			}

			valueType = "";
			try {
				valueType = StaticValues.getJinDuZhi(jinDuData, "LXGDSettingEnd", this);
			} catch (Exception e2) {
				e2.printStackTrace();
				AlertDialogWin.showAlertDialog(LXGDSettingActivity.this, "取结束异常",
						e2.getMessage() + "\n" + e2.toString(), "确定");
			}
			if (!valueType.equals("NONE")) {
				StaticValues.LXGDSelectEnd = Integer.parseInt(valueType);
			}

			valueType = "";
			try {
				valueType = StaticValues.getJinDuZhi(jinDuData,
						"LXGDSettingPeiDui1", this);
			} catch (Exception e2) {
				e2.printStackTrace();
				AlertDialogWin.showAlertDialog(LXGDSettingActivity.this, "取配对信息异常",
						e2.getMessage() + "\n" + e2.toString(), "确定");
			}
			if (!valueType.equals("NONE")) {
				StaticValues.LXGDSelectPeiDui1 = Integer.parseInt(valueType);
			}

			valueType = "";
			try {
				valueType = StaticValues.getJinDuZhi(jinDuData,
						"LXGDSettingPeiDui2", this);
			} catch (Exception e2) {
				e2.printStackTrace();
				AlertDialogWin.showAlertDialog(LXGDSettingActivity.this, "取配对信息异常",
						e2.getMessage() + "\n" + e2.toString(), "确定");
			}
			if (!valueType.equals("NONE")) {
				StaticValues.LXGDSelectPeiDui2 = Integer.parseInt(valueType);
			}

			valueType = "";
			try {
				valueType = StaticValues.getJinDuZhi(jinDuData,
						"LXGDSettingPeiDui3", this);
			} catch (Exception e2) {
				e2.printStackTrace();
				AlertDialogWin.showAlertDialog(LXGDSettingActivity.this, "取配对信息异常",
						e2.getMessage() + "\n" + e2.toString(), "确定");
			}
			if (!valueType.equals("NONE")) {
				StaticValues.LXGDSelectPeiDui3 = Integer.parseInt(valueType);
			}

			valueType = "";
			try {
				valueType = StaticValues.getJinDuZhi(jinDuData,
						"LXGDSettingPeiDui4", this);
			} catch (Exception e2) {
				e2.printStackTrace();
				AlertDialogWin.showAlertDialog(LXGDSettingActivity.this, "取配对信息异常",
						e2.getMessage() + "\n" + e2.toString(), "确定");
			}
			if (!valueType.equals("NONE")) {
				StaticValues.LXGDSelectPeiDui4 = Integer.parseInt(valueType);
			}

			valueType = "";
			try {
				valueType = StaticValues.getJinDuZhi(jinDuData,
						"LXGDZu", this);
			} catch (Exception e2) {
				e2.printStackTrace();
				AlertDialogWin.showAlertDialog(LXGDSettingActivity.this, "取组信息异常",
						e2.getMessage() + "\n" + e2.toString(), "确定");
			}
			if (!valueType.equals("NONE")) {
				StaticValues.LXGDZu = Integer.parseInt(valueType);
			}

			// Working copies of the restored values, used to pick which helpers to call and to
			// fill the range fields.
			int tmpInt1 = StaticValues.LXGDSelectBegin;
			int tmpInt2 = StaticValues.LXGDSelectEnd;
			int tmpLXGDZu = StaticValues.LXGDZu;
			int tmpIntPD1 = StaticValues.LXGDSelectPeiDui1;
			int tmpIntPD2 = StaticValues.LXGDSelectPeiDui2;
			int tmpIntPD3 = StaticValues.LXGDSelectPeiDui3;
			int tmpIntPD4 = StaticValues.LXGDSelectPeiDui4;
			// 除第一组外，保存的区间从0开始，显示时从1开始
			if (tmpIntPD1 > 3) {
				// For example, source two saved as 2..35 is shown as 3..36, while source one
				// ranges (codes 1–3) are shown as stored.
				tmpInt1++;
				tmpInt2++;
			}
			// The mode is applied first. The source helper called next applies it again after
			// checking its source, which lets checkedRadioButton22 pick the right group-four
			// visibility.
			if (tmpLXGDZu == 3) {
				checkedRadioButton21();
			} else {
				checkedRadioButton22();
			}
			// Decodes the group-one code back to a source: 1–3 is source one, 4–7 source three,
			// 8–9 source two, 10–11 source four. This resets labels, defaults and range, so it
			// must come before the per-group restores and the range text. A code outside 1–11
			// matches no case and leaves the source-one defaults.
			switch (tmpIntPD1) {
			case 1:
			case 2:
			case 3:
				checkedRadioButton1();
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				checkedRadioButton3();
				break;
			case 8:
			case 9:
				checkedRadioButton2();
				break;
			case 10:
			case 11:
				checkedRadioButton4();
				break;
			}
			// Within a source, the code gives the option position. For example, code 6 under
			// source three is the third option, radioButton7; code 1 under source one also maps to
			// the third option, matching the finish handler's else branch.
			switch (tmpIntPD1) {
			case 1:
				checkedRadioButton7();
				break;
			case 2:
				checkedRadioButton5();
				break;
			case 3:
				checkedRadioButton6();
				break;
			case 4:
				checkedRadioButton5();
				break;
			case 5:
				checkedRadioButton6();
				break;
			case 6:
				checkedRadioButton7();
				break;
			case 7:
				checkedRadioButton8();
				break;
			case 8:
				checkedRadioButton5();
				break;
			case 9:
				checkedRadioButton6();
				break;
			case 10:
				checkedRadioButton5();
				break;
			case 11:
				checkedRadioButton6();
				break;
			}
			// The same code-to-option table applied to group two, radioButton9 to 12.
			switch (tmpIntPD2) {
			case 1:
				checkedRadioButton11();
				break;
			case 2:
				checkedRadioButton9();
				break;
			case 3:
				checkedRadioButton10();
				break;
			case 4:
				checkedRadioButton9();
				break;
			case 5:
				checkedRadioButton10();
				break;
			case 6:
				checkedRadioButton11();
				break;
			case 7:
				checkedRadioButton12();
				break;
			case 8:
				checkedRadioButton9();
				break;
			case 9:
				checkedRadioButton10();
				break;
			case 10:
				checkedRadioButton9();
				break;
			case 11:
				checkedRadioButton10();
				break;
			}
			// The same table for group three, radioButton13 to 16.
			switch (tmpIntPD3) {
			case 1:
				checkedRadioButton15();
				break;
			case 2:
				checkedRadioButton13();
				break;
			case 3:
				checkedRadioButton14();
				break;
			case 4:
				checkedRadioButton13();
				break;
			case 5:
				checkedRadioButton14();
				break;
			case 6:
				checkedRadioButton15();
				break;
			case 7:
				checkedRadioButton16();
				break;
			case 8:
				checkedRadioButton13();
				break;
			case 9:
				checkedRadioButton14();
				break;
			case 10:
				checkedRadioButton13();
				break;
			case 11:
				checkedRadioButton14();
				break;
			}
			// The same table for group four, radioButton17 to 20; these choices are restored even
			// when three-group mode keeps them hidden.
			switch (tmpIntPD4) {
			case 1:
				checkedRadioButton19();
				break;
			case 2:
				checkedRadioButton17();
				break;
			case 3:
				checkedRadioButton18();
				break;
			case 4:
				checkedRadioButton17();
				break;
			case 5:
				checkedRadioButton18();
				break;
			case 6:
				checkedRadioButton19();
				break;
			case 7:
				checkedRadioButton20();
				break;
			case 8:
				checkedRadioButton17();
				break;
			case 9:
				checkedRadioButton18();
				break;
			case 10:
				checkedRadioButton17();
				break;
			case 11:
				checkedRadioButton18();
				break;
			}
			// Written last, so the saved range replaces the defaults the source helper put in
			// these fields.
			StaticValues.editText1.setText(String.valueOf(tmpInt1));
			StaticValues.editText2.setText(String.valueOf(tmpInt2));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.lxgdsetting, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	protected void onDestroy() {
		// Drops the widget references this screen stored, unless another screen has replaced them.
		if (isOwnView(StaticValues.radioButton1)) StaticValues.radioButton1 = null;
		if (isOwnView(StaticValues.radioButton2)) StaticValues.radioButton2 = null;
		if (isOwnView(StaticValues.radioButton3)) StaticValues.radioButton3 = null;
		if (isOwnView(StaticValues.radioButton4)) StaticValues.radioButton4 = null;
		if (isOwnView(StaticValues.radioButton5)) StaticValues.radioButton5 = null;
		if (isOwnView(StaticValues.radioButton6)) StaticValues.radioButton6 = null;
		if (isOwnView(StaticValues.radioButton7)) StaticValues.radioButton7 = null;
		if (isOwnView(StaticValues.radioButton8)) StaticValues.radioButton8 = null;
		if (isOwnView(StaticValues.radioButton9)) StaticValues.radioButton9 = null;
		if (isOwnView(StaticValues.radioButton10)) StaticValues.radioButton10 = null;
		if (isOwnView(StaticValues.radioButton11)) StaticValues.radioButton11 = null;
		if (isOwnView(StaticValues.radioButton12)) StaticValues.radioButton12 = null;
		if (isOwnView(StaticValues.radioButton13)) StaticValues.radioButton13 = null;
		if (isOwnView(StaticValues.radioButton14)) StaticValues.radioButton14 = null;
		if (isOwnView(StaticValues.radioButton15)) StaticValues.radioButton15 = null;
		if (isOwnView(StaticValues.radioButton16)) StaticValues.radioButton16 = null;
		if (isOwnView(StaticValues.radioButton17)) StaticValues.radioButton17 = null;
		if (isOwnView(StaticValues.radioButton18)) StaticValues.radioButton18 = null;
		if (isOwnView(StaticValues.radioButton19)) StaticValues.radioButton19 = null;
		if (isOwnView(StaticValues.radioButton20)) StaticValues.radioButton20 = null;
		if (isOwnView(StaticValues.radioButton21)) StaticValues.radioButton21 = null;
		if (isOwnView(StaticValues.radioButton22)) StaticValues.radioButton22 = null;
		if (isOwnView(StaticValues.textView1)) StaticValues.textView1 = null;
		if (isOwnView(StaticValues.editText1)) StaticValues.editText1 = null;
		if (isOwnView(StaticValues.editText2)) StaticValues.editText2 = null;
		if (isOwnView(StaticValues.button1)) StaticValues.button1 = null;
		if (isOwnView(StaticValues.button2)) StaticValues.button2 = null;
		super.onDestroy();
	}

	private boolean isOwnView(View view) {
		return view != null && view.getContext() == this;
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){ 
		// The back key leads to SuperMemoryActivity, like the back button; the event is still
		// passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SuperMemoryActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The first item calls StaticValues.getCurScreen with this activity. The second opens
		// SysSettingActivity without calling finish(), so this screen stays underneath it.
		switch(item.getItemId())
		{
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		case R.id.allSetting:
			Intent intent = new Intent(this, SysSettingActivity.class);
			startActivity(intent);
			break;
		}
		// Every item, including unknown ones, is reported as handled.
		return true;
	}
}
