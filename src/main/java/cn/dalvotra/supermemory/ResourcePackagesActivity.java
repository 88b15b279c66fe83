/*
 * Lets the user pick a folder of images and packs them into one resource package file, with the
 * file work done on a background AsyncTask. The folder is chosen through FileManagerActivity, and
 * onActivityResult copies the choice from StaticValues. The generate button validates input,
 * starts GenResPkgWorkerTask and starts the MyCount timer. The worker writes header blocks
 * (password, phone code, package name, maker, image count, type) and then one record per image,
 * each block encoded by DESUtil.encryptDES with a length prefix. Progress travels only through the
 * shared StaticValues.tishiText, which MyCount copies into the tishi view every second until
 * handlerGenPkgJD cancels it.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class ResourcePackagesActivity extends Activity {
	String[] fileList = null;
	/**
	 * Records which browse button launched the file manager (1 for input, 2 for output), so
	 * onActivityResult knows which path to fill from StaticValues.selectedResourcePath.
	 */
	int stepValue = 0;

	TextView textView1 = null, textView2 = null, phonecodeTitle = null,
			tishi = null;
	Button button1 = null, button2 = null, button3 = null, button4 = null,
			button5 = null;
	RadioButton radioButton1 = null, radioButton2 = null, radioButton3 = null,
			radioButton4 = null;
	EditText passcode = null, phonecode = null;
	String outputFilename = "";
	/**
	 * A 99,999,000 ms countdown ticking every 1000 ms, about 27.8 hours, so in practice it acts as
	 * a one-second polling loop until handlerGenPkgJD cancels it.
	 */
	MyCount restTime = new MyCount(99999000, 1000);
	/**
	 * Filled by checkInput just before the worker starts; an empty ResPhoneCode makes the package
	 * carry a "NONE" phone-code block instead.
	 */
	String ResPass = "", ResPhoneCode = "";
	/**
	 * Rebuilt on each checkInput call as newline-separated messages, and shown in a dialog when
	 * validation fails.
	 */
	public String failedReason = "";
	/**
	 * Set only when radioButton3 or radioButton4 is checked, so if neither is checked it keeps its
	 * previous value.
	 */
	public boolean isExistPass = false;

	/**
	 * These four fields pass one image's parsed name parts and encoded bytes from getPicInfo back
	 * to the write loop in generateByteAndWriteFile, and are overwritten for every image.
	 */
	public String resPicXuHao = "";
	public String resPicZhuangHao = "";
	public String resPicMingCheng = "";
	public byte[] resPicByte = null;

	/**
	 * Both the back button and the back key go to SysSettingActivity and close this screen.
	 */
	private void finishRun() {
		Intent intent = new Intent();
		intent.setClass(ResourcePackagesActivity.this, SysSettingActivity.class);
		startActivity(intent);
		this.finish();
	}

	// 读图片
	private String generateByteAndWriteFile(String from, String to) {
		// Runs on the worker thread; sets tishiEnd to 1 so only a later tick that sees the
		// completion text can move it to 2.
		StaticValues.tishiEnd = 1;

		// 确定文件名
		String outfn = from.substring(from.lastIndexOf("/") + 1);

		// Example: from "/sdcard/pics/Animals", a target folder "/sdcard/out" and QQName "Tom"
		// give "/sdcard/out/Animals（Tom）." followed by StaticValues.ResFileNameExt.
		String outputfile = to + "/" + outfn + "（"
				+ StaticValues.getParameterValue(ResourcePackagesActivity.this,
						"QQName") + "）." + StaticValues.ResFileNameExt;

		/* 生成文件列表 */
		String[] fileStr = new String[0];
		try {
			// Lists images from StaticValues.selectedFromPath rather than from the from argument;
			// on failure fileStr stays empty and the package records zero images.
			fileStr = StaticValues.ListPicFile(StaticValues.selectedFromPath);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"生成文件列表信息异常！", ex.getMessage() + ex.toString(), "确定");
		}

		/* 写入密码内容 */
		byte[] passHead = null;
		// The password block is always written, holding either the password or the literal "NONE",
		// so a reader can expect the same block order either way.
		if (isExistPass == true) {
			try {
				passHead = getHeadInfo(ResPass);
			} catch (Exception ex) {
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
						"生成密码异常！", ex.getMessage() + ex.toString(), "确定");
			}
		} else {
			try {
				passHead = getHeadInfo("NONE");
			} catch (Exception ex) {
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
						"生成密码异常！", ex.getMessage() + ex.toString(), "确定");
			}
		}
		/* 写密码部分字节信息 */
		try {
			// The password block is written through a separate helper before the stream is opened;
			// every later block is appended after it by the FileOutputStream opened in append
			// mode.
			StaticValues.writeFileFromBytes(passHead, outputfile, false);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"写加密信息异常！", ex.getMessage() + ex.toString(), "确定");
		}

		/* 准备生成文件 */
		byte[] phoneCodeHead = null;
		File file = null;
		BufferedOutputStream stream = null;
		FileOutputStream fstream = null;
		try {
			file = new File(outputfile);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"生成ret文件异常！", ex.getMessage() + ex.toString(), "确定");
		}
		try {
			fstream = new FileOutputStream(file, true);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"打开文件异常！", ex.getMessage() + ex.toString(), "确定");
		}
		try {
			stream = new BufferedOutputStream(fstream);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"stream打开异常！", ex.getMessage() + ex.toString(), "确定");
		}

		// Kept only to decide whether the progress summary mentions phone-code encryption.
		int isHasPhoneCode = 0;
		/* 写入手机内容 */
		if (ResPhoneCode.length() > 0) {
			isHasPhoneCode = 1;
			try {
				phoneCodeHead = getHeadInfo(ResPhoneCode);
			} catch (Exception ex) {
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
						"生成手机异常！", ex.getMessage() + ex.toString(), "确定");
			}
		} else {
			isHasPhoneCode = 0;
			try {
				phoneCodeHead = getHeadInfo("NONE");
			} catch (Exception ex) {
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
						"生成手机码异常！", ex.getMessage() + ex.toString(), "确定");
			}
		}
		try {
			// Block order after the password is fixed: phone code, package name, maker, image
			// count, type, then the image records; a reader depends on this order.
			stream.write(phoneCodeHead);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"写手机码信息异常！", ex.getMessage() + ex.toString(), "确定");
		}

		/* 写包名 */
		byte[] mingZiHead = null;
		try {
			mingZiHead = getHeadInfo(outfn);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"生成包名信息异常！", ex.getMessage() + ex.toString(), "确定");
		}
		try {
			stream.write(mingZiHead);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"写资源包名称信息异常！", ex.getMessage() + ex.toString(), "确定");
		}

		/* 写包制作者 */
		byte[] zhiZuoZheHead = null;
		try {
			zhiZuoZheHead = getHeadInfo(StaticValues
					.getParameterValue(ResourcePackagesActivity.this,
							"QQName"));
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"生成包名信息异常！", ex.getMessage() + ex.toString(), "确定");
		}
		try {
			stream.write(zhiZuoZheHead);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"写资源包制作者信息异常！", ex.getMessage() + ex.toString(), "确定");
		}

		/* 写个数 */
		byte[] numHead = null;
		try {
			// The count is written as decimal text, e.g. "12", and goes through getHeadInfo like
			// any other string block.
			numHead = getHeadInfo(String.valueOf(fileStr.length));
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"生成数量信息异常！", ex.getMessage() + ex.toString(), "确定");
		}
		try {
			stream.write(numHead);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"写数量信息异常！", ex.getMessage() + ex.toString(), "确定");
		}

		/* 写类型 */
		String typeStr = "";
		byte[] typeByte = null;
		// radioButton2 cannot be clicked and its listener re-checks radioButton1, so the custom
		// type string appears only if the layout leaves radioButton1 unchecked.
		if (radioButton1.isChecked() == true) {
			typeStr = "110资源桩";
		} else {
			typeStr = "自定义资源桩";
		}
		try {
			typeByte = getHeadInfo(typeStr);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"生成类型信息异常！", ex.getMessage() + ex.toString(), "确定");
		}
		try {
			stream.write(typeByte);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"写类型信息异常！", ex.getMessage() + ex.toString(), "确定");
		}

		/* 开始读图片 */
		byte[] picXuHaoByte = null;
		// Builds the summary once; oldStrText keeps it so each progress update replaces only the
		// trailing status line instead of piling lines up.
		StaticValues.tishiText = "资源名：" + outfn + "（"
				+ StaticValues.getParameterValue(ResourcePackagesActivity.this,
						"QQName") + "）" + "\n";
		StaticValues.tishiText += "资源数量：" + String.valueOf(fileStr.length)
				+ "\n";
		StaticValues.tishiText += "资源类型：" + typeStr + "\n";
		if (isExistPass == true) {
			StaticValues.tishiText += "密码加密：有\n";
		}
		if (isHasPhoneCode != 0) {
			StaticValues.tishiText += "手机码加密：有\n";
		}
		String oldStrText = StaticValues.tishiText;
		// Each image record is written as four blocks in order: sequence number, stake number,
		// name, then the length-prefixed image bytes from getPicInfo.
		for (int i = 0; i < fileStr.length; i++) {
			/* 读编号 */
			try {
				// Any exception here, including a filename without two hyphens, stops the whole
				// package: the stream is closed, the partial file is deleted and null is returned.
				getPicInfo(fileStr[i]);
			} catch (Exception ex) {
				ex.printStackTrace();
				// Runs on the worker thread, so the failure goes to the progress text, not a dialog.
				StaticValues.tishiText = oldStrText + "读PIC文件信息异常！" + fileStr[i] + "\n";
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Deleting the partial file means a failed run leaves no half-written package in
				// the output folder.
				file.delete();
				return null;
			}
			try {
				picXuHaoByte = getHeadInfo(resPicXuHao);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				stream.write(picXuHaoByte);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			/* 读桩号 */
			byte[] picZhuangHaoByte = null;
			try {
				picZhuangHaoByte = getHeadInfo(resPicZhuangHao);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				stream.write(picZhuangHaoByte);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			/* 读名称 */
			byte[] picMingChengByte = null;
			try {
				picMingChengByte = getHeadInfo(resPicMingCheng);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				stream.write(picMingChengByte);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			/* 读画面 */
			picXuHaoByte = null;
			try {
				// resPicByte already carries its own encrypted length prefix, added in getPicInfo,
				// so it is written as it stands.
				stream.write(resPicByte);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Cleared after writing so the image buffer is not held until the next getPicInfo
			// call.
			resPicByte = null;
			// With four images, after the loop body finishes for i = 3 this reads "已经读入4个……".
			StaticValues.tishiText = oldStrText + "已经读入" + String.valueOf((i + 1)) + "个……" + "\n";
		}

		// The stream buffers writes, so closing it is what flushes the last records to disk.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
						"关闭文件stream异常！",
						e.getMessage() + e.toString(), "确定");
			}
		}

		// MyCount.onTick looks for this exact ending, "生成资源完成！\n", to mark the run finished.
		StaticValues.tishiText = oldStrText + "生成资源完成！" + "\n";
		return outputfile;
	}

	/**
	 * Encodes "{" + str + "}" with DESUtil.encryptDES, then builds a prefix from that result's
	 * length as 8 zero-padded digits, e.g. a length of 24 gives "{00000024}", encodes it the same
	 * way, and returns the bytes of prefix followed by data. On an encryption failure the matching
	 * part stays an empty string.
	 */
	private byte[] getHeadInfo(String str) {
		String strS1 = "";
		try {
			strS1 = DESUtil.encryptDES("{" + str + "}", "jiyiInte");
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"加密头信息失败！", ex.getMessage() + ex.toString(), "确定");
		}

		// The fixed 8-digit width keeps the plain text of the length prefix the same size, 10
		// characters with braces, for every block.
		String strEncL = String.format(Locale.getDefault(), "%08d", strS1.length());

		String strS2 = "";
		try {
			strS2 = DESUtil.encryptDES("{" + strEncL + "}", "jiyiInte");
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"加密头信息长度失败！", ex.getMessage() + ex.toString(), "确定");
		}
		// The length block is placed first so a reader can decode it before the data block it
		// describes.
		strS1 = strS2 + strS1;
		return StaticValues.getByteFromStr(strS1, ResourcePackagesActivity.this);
	}

	/**
	 * Parses the image filename and encodes the image, leaving the results in the resPic fields.
	 */
	private void getPicInfo(String pn) {
		int tt1 = 0, tt2 = 0;
		// Takes the filename without directory or extension, e.g. "/sd/pics/3-A12-Cat.png" gives
		// "3-A12-Cat".
		String str1 = pn.substring(pn.lastIndexOf("/") + 1,
				pn.lastIndexOf("."));
		tt1 = str1.indexOf("-");
		tt2 = str1.lastIndexOf("-");
		// Splits at the first and last hyphen: "3-A12-Cat" gives "3", "A12" and "Cat", and
		// "3-A-B-Cat" gives "3", "A-B" and "Cat". With fewer than two hyphens the substring calls
		// throw, and the caller aborts the package.
		resPicXuHao = str1.substring(0, tt1);
		resPicZhuangHao = str1.substring(tt1 + 1, tt2);
		resPicMingCheng = str1.substring(tt2 + 1);
		Bitmap picBitmap = null;
		try {
			// Passes 300 and 300 as the size arguments to StaticValues.readFileToBitmap.
			picBitmap = StaticValues.readFileToBitmap(pn, 300,
					300);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"读PIC文件信息异常！", ex.getMessage() + ex.toString(), "确定");
		}
		
		try {
			// The cache key is the full path joined with the stake number, and the drawable below
			// is read back with the same key.
			StaticValues.addBitmapToMemoryCache(pn+resPicZhuangHao, picBitmap);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"Bitmap加Cache信息异常！", ex.getMessage() + ex.toString(), "确定");
		}
		BitmapDrawable bd = null;
		try {
			// Builds the drawable from the cached bitmap, not from picBitmap directly, so the
			// bytes come from whatever the cache returns for that key.
			bd = new BitmapDrawable(getResources(), StaticValues.mMemoryCache.get(pn+resPicZhuangHao));
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"生成Drawable异常！", ex.getMessage() + ex.toString(), "确定");
		}
		try {
			resPicByte = StaticValues.drawableToByte(bd);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"drawable转byte[]异常！", ex.getMessage() + ex.toString(), "确定");
		}
		// The source bitmap is released only after its bytes have been taken.
		StaticValues.tryRecycleBitmap(picBitmap);

		// Same length-prefix scheme as getHeadInfo, but the raw image bytes are not encrypted;
		// only their 8-digit length is.
		String strEncL = String.format(Locale.getDefault(), "%08d", resPicByte.length);
		String strS2 = "";
		try {
			strS2 = DESUtil.encryptDES("{" + strEncL + "}", "jiyiInte");
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"加密头信息长度失败！", ex.getMessage() + ex.toString(), "确定");
		}
		byte[] picLenByte = null;
		picLenByte = StaticValues.getByteFromStr(strS2, ResourcePackagesActivity.this);
		try {
			// The result is the length block combined with the image bytes, and the write loop
			// writes it as one piece.
			resPicByte = StaticValues.appendByte(picLenByte, resPicByte);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"组合PicBytes异常！", ex.getMessage() + ex.toString(), "确定");
		}
		
		try {
			// Stores the final prefixed bytes under the same key used for the bitmap.
			StaticValues.addBytesToMemoryCache(pn+resPicZhuangHao, resPicByte);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
					"Bytes加Cache信息异常！", ex.getMessage() + ex.toString(), "确定");
		}
		

	}

	/**
	 * Returns false if either path is still empty, collecting one message per problem in
	 * failedReason. It also copies the password choice and phone code into the fields the worker
	 * reads, so it must run before the task is created.
	 */
	public boolean checkInput() {
		boolean rtnVal = true;
		failedReason = "";
		if (StaticValues.selectedFromPath.equals("")) {
			rtnVal = false;
			failedReason = failedReason + "输入路径为空！" + "\n";
		}
		if (StaticValues.selectedToPath.equals("")) {
			rtnVal = false;
			failedReason = failedReason + "输出路径为空！" + "\n";
		}
		// Choosing the no-password option clears both the field and the text box, so an old
		// password cannot leak into a package.
		if (radioButton3.isChecked() == true) {
			isExistPass = true;
			ResPass = passcode.getText().toString();
		}
		if (radioButton4.isChecked() == true) {
			isExistPass = false;
			ResPass = "";
			passcode.setText("");
		}
		ResPhoneCode = phonecode.getText().toString();
		return rtnVal;
	}

	/**
	 * Only result code 1 is handled, and the request code is ignored; stepValue alone decides
	 * whether the picked path becomes the input or the output folder.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			if (stepValue == 1) {
				StaticValues.selectedFromPath = StaticValues.selectedResourcePath;
				textView1.setText(StaticValues.selectedFromPath);
			}
			if (stepValue == 2) {
				StaticValues.selectedToPath = StaticValues.selectedResourcePath;
				textView2.setText(StaticValues.selectedToPath);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_packages);
		button1 = (Button) findViewById(R.id.resourcePackageInputBrowse);
		button2 = (Button) findViewById(R.id.resourcePackageOutputBrowse);
		button3 = (Button) findViewById(R.id.resourcePackageGenerate);
		button4 = (Button) findViewById(R.id.resourcePackageBack);
		button5 = (Button) findViewById(R.id.resourceSJCodeZT);
		textView1 = (TextView) findViewById(R.id.resourcePackageFromDirName);
		textView2 = (TextView) findViewById(R.id.resourcePackageToDirName);

		radioButton1 = (RadioButton) findViewById(R.id.resourcePackageType1);
		radioButton2 = (RadioButton) findViewById(R.id.resourcePackageType2);
		radioButton3 = (RadioButton) findViewById(R.id.resourcePassType1);
		radioButton4 = (RadioButton) findViewById(R.id.resourcePassType2);
		passcode = (EditText) findViewById(R.id.resourcePass);
		phonecodeTitle = (TextView) findViewById(R.id.resourcePhoneCodeTitle);
		phonecode = (EditText) findViewById(R.id.resourceSJCode);
		tishi = (TextView) findViewById(R.id.resourcePackageTishi);
		// The output browser is hidden, so packages always go to the dirName + "/资源包" folder set
		// below unless onActivityResult changes it.
		button2.setVisibility(View.GONE);
		radioButton2.setTextColor(Color.rgb(0x77, 0x88, 0x99));// LightSlateGray
		// Type 2 is greyed out and made unclickable here, and its listener also forces type 1,
		// keeping type 1 as the only selectable option.
		radioButton2.setClickable(false);
		textView1.setText("请选择资源目录……");
		textView2.setText(StaticValues.dirName + "/资源包");
		StaticValues.selectedToPath = StaticValues.dirName + "/资源包";
		textView1.setTextColor(Color.BLUE);
		textView2.setTextColor(Color.BLUE);
		tishi.setText("");
		tishi.setTextColor(Color.RED);

		radioButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				radioButton1.setChecked(true);
				radioButton2.setChecked(false);
			}
		});

		radioButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				radioButton1.setChecked(true);
				radioButton2.setChecked(false);
			}
		});

		// The two password options are kept exclusive by hand, and the password box is shown only
		// while the password option is chosen.
		radioButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				radioButton4.setChecked(false);
				passcode.setVisibility(View.VISIBLE);
			}
		});

		radioButton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				radioButton3.setChecked(false);
				passcode.setVisibility(View.INVISIBLE);
				passcode.setText("");
			}
		});

		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stepValue = 1;
				Intent intent = new Intent();
				try {
					intent.setClass(ResourcePackagesActivity.this,
							FileManagerActivity.class);
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
							"切换文件管理器失败", e.getMessage() + e.toString(), "确定");
				}
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stepValue = 2;
				Intent intent = new Intent();
				try {
					intent.setClass(ResourcePackagesActivity.this,
							FileManagerActivity.class);
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
							"切换文件管理器失败", e.getMessage() + e.toString(), "确定");
				}
			}
		});

		// The progress text is cleared and the timer started right after the task is launched;
		// generateByteAndWriteFile fills tishiText as it goes.
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkInput() == true) {
					GenResPkgWorkerTask workerTask = null;
					try {
						workerTask = new GenResPkgWorkerTask(
								StaticValues.selectedFromPath, StaticValues.selectedToPath);
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
								"新建后台任务异常！", e.getMessage() + e.toString(), "确定");
					}
					try {
						workerTask.execute();
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
								"开始后台任务异常！", e.getMessage() + e.toString(), "确定");
					}
					StaticValues.tishiText = "";
					restTime.start();
				} else {
					AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
							"输入信息检测异常！", failedReason, "确定");
				}
			}
		});

		button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishRun();
			}
		});

		button5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String copystr = StaticValues.getClipboard(ResourcePackagesActivity.this);
				phonecode.setText(copystr);
			}
		});

		// The phone-code row stays visible only if StaticValues.canInstalled approves this
		// device's identifier or the identifier matches one of two fixed values; otherwise its
		// title, input and paste button are hidden.
		boolean isCanUse1 = false;
		String deviceid1 = StaticValues.getShouJiInfo(ResourcePackagesActivity.this);
		Boolean pass = StaticValues.canInstalled(ResourcePackagesActivity.this,
				deviceid1, "94c2274d805fdd08");
		if (pass.booleanValue() == true) {
			isCanUse1 = true;
		}
		if (deviceid1.equals("0FCBhqLa7Q+v+Bu/spJtpIhRCeCZOVBG")) {
			isCanUse1 = true;
		}
		if (deviceid1.equals("LM9DIWZoUQ+iouCni3ycUbS3UjW3J4Ww")) {
			isCanUse1 = true;
		}
		if (isCanUse1 == false) {// 手机关联
			phonecodeTitle.setVisibility(View.GONE);
			phonecode.setVisibility(View.GONE);
			button5.setVisibility(View.GONE);
		}
		passcode.setVisibility(View.INVISIBLE);

		//记忆化图片
		StaticValues.getMemoryCache4PicBytes();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.resource_packages, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the settings screen instead of simply closing this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ones this switch does not handle.
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		}
		return true;
	}

	/**
	 * Runs on the UI thread once per timer tick; it redraws the window and, once tishiEnd is 2,
	 * cancels the timer and resets tishiEnd and the progress text for the next run.
	 */
	Handler handlerGenPkgJD = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getWindow().getDecorView().getRootView().invalidate();
			if (StaticValues.tishiEnd == 2) {
				restTime.cancel();
				StaticValues.tishiEnd = 0;
				StaticValues.tishiText = "";
			}
		}
	};

	/**
	 * The tick counter i increases once per second and is sent as arg1, but handleMessage does not
	 * read it.
	 */
	public class MyCount extends CountDownTimer {
		int i = 0;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message message = handlerGenPkgJD.obtainMessage();
			// The message is only queued here, so the handler runs after this tick returns and
			// sees a tishiEnd of 2 set further down in the same tick.
			message.arg1 = (++i);
			handlerGenPkgJD.sendMessage(message);
			// The view is updated from tishiText each second, because the worker thread never
			// touches views except through dialogs.
			tishi.setText(StaticValues.tishiText);
			if (StaticValues.tishiText.endsWith("生成资源完成！\n")) {
				StaticValues.tishiEnd = 2;
			}
		}
	}

	public class GenResPkgWorkerTask extends AsyncTask<Integer, Integer, String> {
		String fromPath = "", toPath = "";

		public GenResPkgWorkerTask(String f, String t) {
			fromPath = f;
			toPath = t;
		}

		@Override
		protected String doInBackground(Integer... params) {
			String rtnStr = null;
			try {
				rtnStr = generateByteAndWriteFile(fromPath, toPath);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this,
						"后台生成资源文件异常！", e.getMessage() + e.toString(), "确定");
			}
			return rtnStr;
		}

		/**
		 * On null the dialog shows tishiText, which then holds the failure line written by
		 * generateByteAndWriteFile; otherwise it shows the generated file's path.
		 */
		protected void onPostExecute(String result) {
			AlertDialogWin.showAlertDialog(ResourcePackagesActivity.this, "处理完成",
					result == null ? StaticValues.tishiText : "文件已经生成：" + result, "确定");
		}
	}

}
