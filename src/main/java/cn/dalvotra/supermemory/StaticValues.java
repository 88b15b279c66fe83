package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.dalvotra.supermemory.tools.DatabaseManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

public class StaticValues {

	/** Paths of the config files and the database, set by InitConfigFile.updateCFG. */
	public static String configFileName = "";
	public static String llkfeituFileName = "";
	public static String kaoshiFileName = "";
	public static String pukeFileName = "";
	public static String gurouFileName = "";
	public static String myDBName = "";
	/** Root folder on storage for screenshots and resource packages, set by updateCFG. */
	public static String dirName = "";
	public static boolean withSDCard = true;
	public static SQLiteOpenHelper mSQLiteOpenHelper = null;

	/** The application context of the last initApplication, for pictures read without one. */
	private static Context initContext = null;

	/**
	 * App set-up, run at every start of the main and exam screens: config folder, files and
	 * database (InitConfigFile.updateCFG keeps what exists), then the content arrays.
	 */
	public static void initApplication(Activity act)
	{
		initContext = act.getApplicationContext();
		InitConfigFile.updateCFG(act);
		Resources res = act.getResources();
		imageNameArr = res.getStringArray(R.array.digts110chinese);
		sheng34MingArr = res.getStringArray(R.array.sheng34Minglist);
		sheng34ShengHuiArr = res.getStringArray(R.array.sheng34ShenHuilist);
		sheng34JianChenArr = res.getStringArray(R.array.sheng34JianChenlist);
		ji36Arr = res.getStringArray(R.array.ji36list);
		sanZiJingArr = res.getStringArray(R.array.sanZiJinglist);
	}

	/** The app's files folder. */
	public static String getAppFilesDir(Context act)
	{
		return act.getFilesDir().getPath();
	}

	/** The value stored under name in parameter_table, "" when there is none. */
	public static String getParameterValue(Context act, String name)
	{
		Cursor cur = null;
		try
		{
			cur = DatabaseManager.getInstance().openDatabase().query("parameter_table",
					new String[] { "value" }, "name=?", new String[] { name }, null, null, null);
			if (cur.moveToFirst() && cur.getString(0) != null)
			{
				return cur.getString(0);
			}
			return "";
		} finally
		{
			if (cur != null)
			{
				cur.close();
			}
		}
	}

	/** Stores value under name in parameter_table, replacing an earlier value. */
	public static void setParameterValue(Context act, String name, String value)
	{
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("value", value);
		if (db.update("parameter_table", cv, "name=?", new String[] { name }) == 0)
		{
			cv.put("name", name);
			db.insert("parameter_table", null, cv);
		}
	}

	/*
	 * The .cfg files (configFileName, kaoshiFileName, ...) are UTF-8 text, one record per line:
	 * key, a tab, value. In both, a backslash is written as \\, a tab as \t, a line feed as \n and
	 * a carriage return as \r, so keys and values may hold any text (':', '<', '>', "->",
	 * spaces) and a value may be empty. putJinDuZhi keeps one record per key; delResZhi removes
	 * the records of a key that hold a given value.
	 */

	/** The whole content of a .cfg file, "" when it is empty or missing. */
	public static String getJinDuAll(String fileName, Context act)
	{
		File file = new File(fileName);
		if (!file.isFile())
		{
			return "";
		}
		try
		{
			FileInputStream in = new FileInputStream(file);
			try
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0)
				{
					out.write(buf, 0, n);
				}
				return new String(out.toByteArray(), "UTF-8");
			} finally
			{
				in.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/** The value of key in content read by getJinDuAll, "NONE" when the key has no record. */
	public static String getJinDuZhi(String all, String key, Context act)
	{
		if (all != null)
		{
			for (String line : all.split("\n"))
			{
				int tab = line.indexOf('\t');
				if (tab >= 0 && jinDuUnescape(line.substring(0, tab)).equals(key))
				{
					return jinDuUnescape(line.substring(tab + 1));
				}
			}
		}
		return "NONE";
	}

	/** Sets the record of key in the .cfg file to value, adding it when missing. */
	public static synchronized void putJinDuZhi(String fileName, String key, String value, Context act)
	{
		String record = jinDuEscape(key) + "\t" + jinDuEscape(value == null ? "" : value);
		StringBuilder sb = new StringBuilder();
		boolean replaced = false;
		for (String line : getJinDuAll(fileName, act).split("\n"))
		{
			int tab = line.indexOf('\t');
			if (tab < 0)
			{
				continue;
			}
			if (jinDuUnescape(line.substring(0, tab)).equals(key))
			{
				if (replaced)
				{
					continue;
				}
				line = record;
				replaced = true;
			}
			sb.append(line).append('\n');
		}
		if (!replaced)
		{
			sb.append(record).append('\n');
		}
		writeJinDu(fileName, sb.toString());
	}

	/** Removes from the .cfg file the records of key whose value is value. */
	public static synchronized void delResZhi(String fileName, String key, String value, Context act)
	{
		StringBuilder sb = new StringBuilder();
		for (String line : getJinDuAll(fileName, act).split("\n"))
		{
			int tab = line.indexOf('\t');
			if (tab < 0)
			{
				continue;
			}
			if (jinDuUnescape(line.substring(0, tab)).equals(key)
					&& jinDuUnescape(line.substring(tab + 1)).equals(value))
			{
				continue;
			}
			sb.append(line).append('\n');
		}
		writeJinDu(fileName, sb.toString());
	}

	private static void writeJinDu(String fileName, String content)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(fileName);
			try
			{
				out.write(content.getBytes("UTF-8"));
			} finally
			{
				out.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private static String jinDuEscape(String s)
	{
		return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}

	private static String jinDuUnescape(String s)
	{
		if (s.endsWith("\r"))
		{
			s = s.substring(0, s.length() - 1);
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length())
			{
				char d = s.charAt(++i);
				sb.append(d == 't' ? '\t' : d == 'n' ? '\n' : d == 'r' ? '\r' : d);
			} else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// ---- settings of the drills and exams, with their defaults -------------------------------

	public static int feiTuSelectPeiDui1 = 2;
	public static int feiTuSelectPeiDui2 = 1;
	public static int feiTuSelectBegin = 0;
	public static int feiTuSelectEnd = 109;
	public static int feiTuSelectSpeed = 2;
	public static int LLKSelectPeiDui1 = 1;
	public static int LLKSelectPeiDui2 = 2;
	public static int LLKSelectBegin = 0;
	public static int LLKSelectEnd = 109;
	public static int FFKSelectPeiDui1 = 2;
	public static int FFKSelectPeiDui2 = 1;
	public static int FFKSelectBegin = 0;
	public static int FFKSelectEnd = 109;
	public static int GRXLSelectShuLiang = 5;
	public static int GRXLSelectBegin = 0;
	public static int GRXLSelectEnd = 109;
	public static int GRXLSelectType = 1;
	public static int LXGDSelectBegin = 0;
	public static int LXGDSelectEnd = 109;
	public static int LXGDSelectPeiDui1 = 1;
	public static int LXGDSelectPeiDui2 = 2;
	public static int LXGDSelectPeiDui3 = 3;
	public static int LXGDSelectPeiDui4 = 1;
	public static int LXGDZu = 4;
	public static int SZJYSources = 0;
	public static int SZJYLines = 5;
	public static int SZJYNumbers = 10;
	public static int SZJYTimes = 1;
	public static int SZJYSelectBegin = 1;
	public static int SZJYSelectEnd = 100;
	public static int KaoshiSJLines = 5;
	public static int KaoshiSJNumbers = 10;
	public static int KaoshiSJTimes = 5;
	/** The picture count (8, 10 or 12) chosen in KaoshiGRSettingActivity. */
	public static int tuNo = 12;
	public static boolean cancelTimeLimit = false;
	/** Which gurou exam (12, 8 or 10) ReportKaoShiGuRouActivity shows. */
	public static int gurouReportType = 12;

	public static Button button0, button1, button2, button3, button4, button5, button6, button7,
			button8, button9, button10, button11, button12;
	public static ImageButton imageButton0, imageButton1, imageButton2, imageButton3, imageButton4,
			imageButton5, imageButton6, imageButton7, imageButton8, imageButton9, imageButton10,
			imageButton11, imageButton12, imageButton14, imageButton16;
	public static ImageView imageView1, imageView2, imageView3, imageView4;
	public static TextView textView1, textView2, textView3, textView4, textView5, textView6,
			textView7, textView8, textView9;
	public static EditText editText1, editText2, editText3;
	public static CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6,
			checkBox7;
	public static RadioButton radioButton1, radioButton2, radioButton3, radioButton4, radioButton5,
			radioButton6, radioButton7, radioButton8, radioButton9, radioButton10, radioButton11,
			radioButton12, radioButton13, radioButton14, radioButton15, radioButton16, radioButton17,
			radioButton18, radioButton19, radioButton20, radioButton21, radioButton22;
	public static RadioGroup radioGroup1, radioGroup2, radioGroup3;
	public static ToggleButton toggleButton1;

	public static Bitmap bitmap0, bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7,
			bitmap8, bitmap9, bitmap10, bitmap11, bitmap12, bitmap13, bitmap14, bitmap15, bitmap16,
			bitmap23;
	public static Bitmap bitmapa1, bitmapa2, bitmapa3, bitmapa4, bitmapa5, bitmapa6, bitmapa7,
			bitmapa8, bitmapa9, bitmapa10, bitmapa11, bitmapa12;
	public static Canvas canvas0, canvas1, canvas2, canvas3, canvas4, canvas5, canvas6, canvas7,
			canvas8, canvas9, canvas10, canvas11, canvas12, canvas13, canvas14, canvas16, canvas23;
	public static Canvas canvasa1, canvasa2, canvasa3, canvasa4, canvasa5, canvasa6, canvasa7,
			canvasa8, canvasa9, canvasa10, canvasa11, canvasa12;
	public static Drawable drawable0, drawable1, drawable2, drawable3, drawable4, drawable5,
			drawable6, drawable7, drawable8, drawable9, drawable10, drawable11, drawable12,
			drawable13, drawable14, drawable16, drawable23;
	public static Drawable drawablea1, drawablea2, drawablea3, drawablea4, drawablea5, drawablea6,
			drawablea7, drawablea8, drawablea9, drawablea10, drawablea11, drawablea12;
	public static Paint paint0, paint1, paint2, paint3, paint4, paint5, paint6, paint7, paint8,
			paint9, paint10, paint11, paint12, paint13, paint14, paint16, paint23;
	public static Paint painta1, painta2, painta3, painta4, painta5, painta6, painta7, painta8,
			painta9, painta10, painta11, painta12;
	public static Hashtable<Integer, Bitmap> bitMapHash;
	public static Hashtable<Integer, Canvas> canvasHash;
	public static Hashtable<Integer, Drawable> drawableHash;
	public static Hashtable<Integer, ImageButton> imageButtonHash;
	public static Hashtable<Integer, Paint> paintHash;

	/** Size of the picture last drawn by a drill. */
	public static int runningImageWidth, runningImageHeight;
	/** Size in sp left by setTextForTextView. */
	public static float textsizeTextView = 20f;
	/** The image ShowBitmapActivity and ShowBitmapShuActivity show. */
	public static Drawable showDrawable = null;

	/** Short side of the screen in px, whatever the orientation. */
	public static int getWinWidth(Context act)
	{
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	/** Long side of the screen in px, whatever the orientation. */
	public static int getWinHeight(Context act)
	{
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * The largest whole text size at which sample fits maxW x maxH: [0] the size, [1] the
	 * sample's width and [2] its height at that size. The paint is left at that size.
	 */
	public static int[] getDrawTextSize(Paint paint, String sample, int maxW, int maxH)
	{
		Rect bounds = new Rect();
		int best = 1;
		int low = 1;
		int high = Math.max(1, maxH * 2);
		while (low <= high)
		{
			int mid = (low + high) >>> 1;
			paint.setTextSize(mid);
			paint.getTextBounds(sample, 0, sample.length(), bounds);
			if ((int) Math.ceil(paint.measureText(sample)) <= maxW && bounds.height() <= maxH)
			{
				best = mid;
				low = mid + 1;
			} else
			{
				high = mid - 1;
			}
		}
		paint.setTextSize(best);
		paint.getTextBounds(sample, 0, sample.length(), bounds);
		return new int[] { best, (int) Math.ceil(paint.measureText(sample)), bounds.height() };
	}

	/** Baseline that centres Chinese text of height textHeight in a box from y=0; its glyphs reach a little below the baseline. */
	public static int getTextBaselineHanZi(int boxHeight, Paint paint, int textHeight)
	{
		return (boxHeight + textHeight) / 2 - textHeight / 10;
	}

	/** Baseline that centres digits of height textHeight in a box from y=0; digits sit on the baseline. */
	public static int getTextBaselineShuZi(int boxHeight, Paint paint, int textHeight)
	{
		return (boxHeight + textHeight) / 2;
	}

	/** Baseline that centres Latin text of height textHeight in a box from y=0, descenders included. */
	public static int getTextBaselineZiMu(int boxHeight, Paint paint, int textHeight)
	{
		return (boxHeight + textHeight) / 2 - textHeight / 5;
	}

	/**
	 * Fits sample into wRatio x hRatio of the view's inner size, sets that size and leaves it, in
	 * sp, in textsizeTextView. The view lays out a whole line (font top to bottom), so that line,
	 * not only the sample's glyphs, must fit the height. A view not laid out yet is left as it is.
	 */
	public static void setTextForTextView(TextView tv, float wRatio, float hRatio, String sample, Context act)
	{
		int w = (int) ((tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()) * wRatio);
		int h = (int) ((tv.getHeight() - tv.getPaddingTop() - tv.getPaddingBottom()) * hRatio);
		if (w <= 0 || h <= 0)
		{
			return;
		}
		Paint paint = new Paint(tv.getPaint());
		int textSize = getDrawTextSize(paint, sample, w, h)[0];
		Paint.FontMetricsInt line = paint.getFontMetricsInt();
		while (textSize > 1 && line.bottom - line.top > h)
		{
			paint.setTextSize(--textSize);
			line = paint.getFontMetricsInt();
		}
		textsizeTextView = textSize / act.getResources().getDisplayMetrics().scaledDensity;
		tv.setTextSize(textsizeTextView);
	}

	/** The menu's 截图保存: saves the window as a PNG under dirName and says where. */
	public static void getCurScreen(Activity act)
	{
		String path = dirName + "/Screen_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";
		try
		{
			View view = act.getWindow().getDecorView();
			Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bm));
			FileOutputStream out = new FileOutputStream(path);
			try
			{
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally
			{
				out.close();
			}
			bm.recycle();
			AlertDialogWin.showAlertDialog(act, "截图保存", "截图已保存在：" + path, "确定");
		} catch (Exception e)
		{
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(act, "截图保存失败", e.getMessage() + e.toString(), "确定");
		}
	}

	/** File name, under dirName, of the result image of a test; the same at every call. */
	public static String getTestScreenFileName(String testName)
	{
		return testName + ".png";
	}

	/**
	 * Stand-in for the ad service that put the app's ad on a result image: no ad is fetched or
	 * drawn, the image is returned as it is.
	 */
	public static Bitmap addGG(Bitmap bm)
	{
		return bm;
	}

	/**
	 * Bitmaps of the card and digit scrollers, keyed by resource id or page number (as text).
	 * The size counts entries, never bytes, and nothing is recycled on eviction: a bitmap that a
	 * caller has recycled may still sit in it (ResourcePackagesActivity).
	 */
	public static LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(40);
	/** Which keys of the current scroller are in mMemoryCache. */
	public static Hashtable<String, Boolean> mMemoryCacheIndex = new Hashtable<String, Boolean>();

	/** Digits shown by the digit drill's scroller, and its page layout (ShuZiJiYiActivity). */
	public static int[] outputArrSZ = null;
	public static int picLines, shuziWidth, bitmapHeight1;

	public static void addBitmapToMemoryCache(String key, Bitmap bm)
	{
		if (key != null && bm != null)
		{
			mMemoryCache.put(key, bm);
		}
	}

	/** Shows the drawable resId, at most h px high, through the cache. */
	public static void loadBitmap(int resId, ImageView iv, Activity act, int w, int h)
	{
		iv.setImageBitmap(cachedResource(resId, act, h));
	}

	/** Puts the drawable resId, at most h px high, in the cache unless it is there. */
	public static void preLoadBitmap(int resId, Activity act, int h)
	{
		cachedResource(resId, act, h);
	}

	private static Bitmap cachedResource(int resId, Activity act, int h)
	{
		String key = String.valueOf(resId);
		Bitmap bm = mMemoryCache.get(key);
		if (bm == null || bm.isRecycled())
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(act.getResources(), resId, opts);
			int sample = 1;
			while (h > 0 && opts.outHeight / (sample * 2) >= h)
			{
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			bm = BitmapFactory.decodeResource(act.getResources(), resId, opts);
			if (bm != null && h > 0 && bm.getHeight() > h)
			{
				Bitmap scaled = Bitmap.createScaledBitmap(bm,
						Math.max(1, Math.round(bm.getWidth() * (float) h / bm.getHeight())), h, true);
				if (scaled != bm)
				{
					bm.recycle();
				}
				bm = scaled;
			}
			addBitmapToMemoryCache(key, bm);
			mMemoryCacheIndex.put(key, bm != null);
		}
		return bm;
	}

	/** Shows page `page` of the digit drill (picLines lines of outputArrSZ), w x h px. */
	public static void loadShuZiBitmap(int page, ImageView iv, Activity act, int w, int h)
	{
		iv.setImageBitmap(cachedShuZiPage(page, w, h));
	}

	/** Puts page `page` of the digit drill, screen-wide and h px high, in the cache. */
	public static void preLoadShuZiBitmap(int page, Activity act, int h)
	{
		cachedShuZiPage(page, getWinWidth(act), h);
	}

	/*
	 * A page holds lines page*picLines+1 .. (page+1)*picLines, each 1.5 x shuziWidth high: the
	 * line number in the first column, then the digits one column each, as the drill's input
	 * area draws them.
	 */
	private static Bitmap cachedShuZiPage(int page, int w, int h)
	{
		String key = String.valueOf(page);
		Bitmap bm = mMemoryCache.get(key);
		if (bm != null && !bm.isRecycled())
		{
			return bm;
		}
		bm = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		canvas.drawColor(Color.WHITE);
		int cell = Math.max(1, shuziWidth);
		int rowHeight = (int) (cell * 1.5f);
		int perLine = SZJYSources == 0 ? SZJYNumbers : 10;
		Paint digitPaint = new Paint();
		digitPaint.setTextAlign(Paint.Align.CENTER);
		digitPaint.setAntiAlias(true);
		digitPaint.setColor(Color.BLACK);
		int[] digitSize = getDrawTextSize(digitPaint, "0", (int) (cell * 0.9), (int) (cell * 0.9));
		Paint linePaint = new Paint();
		linePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.BLUE);
		for (int k = 0; outputArrSZ != null && k < picLines; k++)
		{
			int line = page * picLines + k;
			int first = line * perLine;
			if (first >= outputArrSZ.length)
			{
				break;
			}
			String label = (line + 1) + ":";
			int[] labelSize = getDrawTextSize(linePaint, line + 1 < 100 ? "99:" : label,
					(int) (cell * 0.8), (int) (cell * 0.8));
			canvas.drawText(label, cell / 2, rowHeight * k
					+ getTextBaselineShuZi(rowHeight, linePaint, labelSize[2]), linePaint);
			int y = rowHeight * k + getTextBaselineShuZi(rowHeight, digitPaint, digitSize[2]);
			for (int i = 0; i < perLine && first + i < outputArrSZ.length; i++)
			{
				if (outputArrSZ[first + i] >= 0)
				{
					canvas.drawText(String.valueOf(outputArrSZ[first + i]),
							cell * i + cell + cell / 2, y, digitPaint);
				}
			}
		}
		addBitmapToMemoryCache(key, bm);
		mMemoryCacheIndex.put(key, true);
		return bm;
	}

	public static void tryRecycleBitmap(Bitmap bm)
	{
		if (bm != null && !bm.isRecycled())
		{
			bm.recycle();
		}
	}

	/** Shows picture n (0..109) of the chosen 110 set in iv. */
	public static void setImageviewPic(ImageView iv, int n, Activity act)
	{
		if (isDefault110Res)
		{
			iv.setImageResource(ImageResource.images110Arr[n]);
		} else
		{
			iv.setImageBitmap(getBitmapFromResItemNo(n, 1));
		}
	}

	public static Hashtable<Integer, Integer> whichNull11 = new Hashtable<Integer, Integer>();
	public static Hashtable<Integer, Integer> whichNull12 = new Hashtable<Integer, Integer>();
	public static Hashtable<Integer, Integer> whichNull13 = new Hashtable<Integer, Integer>();
	public static Hashtable<Integer, Integer> whichNull14 = new Hashtable<Integer, Integer>();

	private static final Random poolRandom = new Random();

	/** Empties the pool, then fills it with from..to (nothing when to < from). */
	public static void initHashtable(int from, int to, Hashtable<Integer, Integer> pool)
	{
		pool.clear();
		for (int i = from; i <= to; i++)
		{
			pool.put(i, i);
		}
	}

	/** Empties the pool, then fills it with keys. */
	public static void initHashtable(int[] keys, Hashtable<Integer, Integer> pool)
	{
		pool.clear();
		for (int key : keys)
		{
			pool.put(key, key);
		}
	}

	/** A random key of the pool, removed from it; -1 when the pool is empty. */
	public static int getRandomRest(Hashtable<Integer, Integer> pool)
	{
		if (pool.isEmpty())
		{
			return -1;
		}
		Integer[] keys = pool.keySet().toArray(new Integer[0]);
		Integer key = keys[poolRandom.nextInt(keys.length)];
		pool.remove(key);
		return key;
	}

	/** Up to n random keys of the pool, each removed from it. */
	public static int[] getRandomRest(Hashtable<Integer, Integer> pool, int n, Activity act)
	{
		int[] result = new int[Math.max(0, Math.min(n, pool.size()))];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = getRandomRest(pool);
		}
		return result;
	}

	/** The value of a random entry, removed from the table; empty when the table is. */
	public static Integer[] getRandomRestfromHash(Hashtable<Integer, Integer[]> table)
	{
		if (table.isEmpty())
		{
			return new Integer[0];
		}
		Integer[] keys = table.keySet().toArray(new Integer[0]);
		return table.remove(keys[poolRandom.nextInt(keys.length)]);
	}

	/** A random number from min to max, both included. */
	public static int getRandomAny(int min, int max)
	{
		if (max <= min)
		{
			return min;
		}
		return min + poolRandom.nextInt(max - min + 1);
	}

	/** A random element of arr. */
	public static int getRandomAny(int[] arr)
	{
		return arr[poolRandom.nextInt(arr.length)];
	}

	/** True when no number appears twice in arr. */
	public static boolean checkArr(int[] arr)
	{
		HashSet<Integer> seen = new HashSet<Integer>();
		for (int v : arr)
		{
			if (!seen.add(v))
			{
				return false;
			}
		}
		return true;
	}

	/** The 110 pegs' names, the 34 provinces (one order), the 36 stratagems, 三字经 phrases. */
	public static String[] imageNameArr, sheng34MingArr, sheng34ShengHuiArr, sheng34JianChenArr,
			ji36Arr, sanZiJingArr;
	/** True while the built-in 110 set is chosen; ResNameFor110 names the chosen set. */
	public static boolean isDefault110Res = true;
	public static String ResNameFor110 = "110谐音桩（系统自带）";

	/** Name of a pairing code. */
	public static String getType(int code)
	{
		switch (code)
		{
		case 1:
		case 4:
		case 8:
		case 10:
			return "序号";
		case 2:
			return "图像";
		case 3:
			return "名称";
		case 5:
			return "全称";
		case 6:
			return "省会";
		case 7:
			return "简称";
		case 9:
			return "计名";
		case 11:
			return "正文";
		case 12:
			return "扑克";
		default:
			return "";
		}
	}

	/**
	 * Entry of peg n in an imported package's table (res110PicNameHash, res110PicHash, ...), for
	 * the package chosen by ResNameFor110: the picture whose 序号 is n; null with the built-in set
	 * or when the package has no such picture.
	 */
	private static String chosenPkgItem(Hashtable<Integer, Hashtable<Integer, String>> pkgTable, int n)
	{
		Integer pkgNo = isDefault110Res ? null : res110PkgNameHash1.get(ResNameFor110);
		Hashtable<Integer, String> xuHaos = pkgNo == null ? null : res110PicXuHaoHash.get(pkgNo);
		if (xuHaos != null)
		{
			for (Integer order : xuHaos.keySet())
			{
				// 序号 as the file name gives it: "010" is peg 10
				if (xuHaos.get(order).replaceFirst("^0+(?=\\d)", "").equals(String.valueOf(n)))
				{
					return pkgTable.get(pkgNo).get(order);
				}
			}
		}
		return null;
	}

	/** Name of peg n (0..109) in the chosen 110 set. */
	public static String getRes110ItemName(int n)
	{
		String name = chosenPkgItem(res110PicNameHash, n);
		return name != null ? name : imageNameArr[n];
	}

	/**
	 * Picture n (0..109) of the chosen imported package, decoded at 1/sample size; the built-in
	 * picture when the package has none. Never null.
	 */
	public static Bitmap getBitmapFromResItemNo(int n, int sample)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = Math.max(1, sample);
		Bitmap bm = null;
		String path = chosenPkgItem(res110PicHash, n);
		if (path != null)
		{
			bm = BitmapFactory.decodeFile(path, opts);
		}
		if (bm == null && initContext != null)
		{
			bm = BitmapFactory.decodeResource(initContext.getResources(), ImageResource.images110Arr[n], opts);
		}
		if (bm == null)
		{
			bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		}
		return bm;
	}

	/** 资源包文件的扩展名 */
	public static String ResFileNameExt = "jyzy";
	/** configFileName 中记录已导入资源包的键，每个包一条记录，值为包名（资源包文件名去掉扩展名） */
	public static String res110ResName = "res110ResName";
	public static String selectedFromPath = "";
	public static String selectedToPath = "";
	public static String selectedResourcePath = "";
	public static String selectedResourceFile = "";
	/** 生成、导入资源包的进度提示，导入结束时以"写入文件完成！"结尾 */
	public static String tishiText = "";
	public static int tishiEnd = 0;
	public static byte[] gotbytesFromFile = null;
	/** getNextInfo 读完一个字段后的位置 */
	public static int newOffSet = 0;
	/** getNextInfo 读出的字段：文字字段为其内容，图片字段为图片的字节数 */
	public static String resStrInfo = "";
	public static int picNums = 0;
	/*
	 * 已导入的资源包，以包编号为键：
	 * res110PkgNameHash 编号->包名，res110PkgNameHash1 包名->编号，res110PkgFileNameHash 编号->包文件（应用内副本），
	 * resPkgTypeHash 编号->类型（110资源桩……），resPkgNumberHash 编号->图片个数；
	 * 下面四个表为 编号->（图片顺序 0..个数-1 -> 值）：res110PicHash 图片文件路径，res110PicXuHaoHash 序号，
	 * res110PicZhuangHaoHash 桩号，res110PicNameHash 名称（均为文件名 序号-桩号-名称.jpg 中的文字）。
	 */
	public static Hashtable<Integer, String> res110PkgNameHash = new Hashtable<Integer, String>();
	public static Hashtable<String, Integer> res110PkgNameHash1 = new Hashtable<String, Integer>();
	public static Hashtable<Integer, String> res110PkgFileNameHash = new Hashtable<Integer, String>();
	public static Hashtable<Integer, String> resPkgTypeHash = new Hashtable<Integer, String>();
	public static Hashtable<Integer, Integer> resPkgNumberHash = new Hashtable<Integer, Integer>();
	public static Hashtable<Integer, Hashtable<Integer, String>> res110PicHash = new Hashtable<Integer, Hashtable<Integer, String>>();
	public static Hashtable<Integer, Hashtable<Integer, String>> res110PicXuHaoHash = new Hashtable<Integer, Hashtable<Integer, String>>();
	public static Hashtable<Integer, Hashtable<Integer, String>> res110PicZhuangHaoHash = new Hashtable<Integer, Hashtable<Integer, String>>();
	public static Hashtable<Integer, Hashtable<Integer, String>> res110PicNameHash = new Hashtable<Integer, Hashtable<Integer, String>>();
	/** 资源包图片字节的缓存 */
	public static LruCache<String, byte[]> mMemoryCache4PicBytes = null;
	/** 示例站点的登录状态，登录成功时恰为"登录成功！" */
	public static volatile String LoginJiyi8Status = "未登录";
	/** 关于页面的 WebView，由 VersionActivity 设置 */
	public static WebView versionWebview = null;

	/** 本机的手机码：DES(屏宽 + ANDROID_ID + 屏高)，即 RegisterActivity.canInstalled 所核对的码 */
	public static String getShouJiInfo(Activity act) {
		String code = "";
		try {
			String androidId = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
			code = DESUtil.encryptDES(String.valueOf(getWinWidth(act)) + androidId + String.valueOf(getWinHeight(act)), "jiyiInte");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	public static Boolean canInstalled(Activity act, String aCode, String aEnCode) {
		return RegisterActivity.canInstalled(act, aCode, aEnCode);
	}

	public static boolean getRegisterStatus(Activity act) {
		return getParameterValue(act, "isRegistered").equals("true");
	}

	/**
	 * 注册码由生成者发给用户，本应用不生成注册码。这里核对：注册码用密钥 jiyiInte 解密后，
	 * 须恰为本机手机码加上等级（VIP 或 SVIP）；否则拒绝，注册状态不变。
	 */
	public static void registerOperation(Activity act, String input, String phoneCode) {
		String level = "";
		try {
			String plain = DESUtil.decryptDES(input.trim(), "jiyiInte");
			if (phoneCode.length() > 0 && plain.startsWith(phoneCode)) {
				level = plain.substring(phoneCode.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (level.equals("VIP") || level.equals("SVIP")) {
			setParameterValue(act, "isRegistered", "true");
			setParameterValue(act, "levelRegistered", level);
			AlertDialogWin.showAlertDialog(act, "注册成功", "注册成功！注册级别：" + level, "确定");
		} else {
			AlertDialogWin.showAlertDialog(act, "注册失败", "注册码不正确，本机没有注册。\n请将手机码发给管理员获取注册码。", "确定");
		}
	}

	public static void registerClear(Activity act) {
		setParameterValue(act, "isRegistered", "false");
		setParameterValue(act, "levelRegistered", "");
		AlertDialogWin.showAlertDialog(act, "清除注册", "注册信息已经清除。", "确定");
	}

	public static void setClipboard(Activity act, String text) {
		ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static String getClipboard(Activity act) {
		ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return "";
		}
		CharSequence text = clip.getItemAt(0).coerceToText(act);
		return text == null ? "" : text.toString();
	}

	/** 读 assets/version.htm，把其中的 {version} 换成应用的版本号，显示在 versionWebview 中 */
	public static void get_software_version(String name, Activity act) {
		try {
			String version = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
			String html = new String(readStream(act.getAssets().open("version.htm")), "UTF-8");
			versionWebview.loadDataWithBaseURL("file:///android_asset/", html.replace("{version}", version),
					"text/html", "UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读 offset 处的一个字段，字段的写法见 ResourcePackagesActivity：先是 DES("{" + %08d 长度 + "}")，
	 * 后面是该长度的内容。mode 1：内容为 DES("{" + 文字 + "}")，文字放入 resStrInfo；
	 * mode 2：内容为图片字节，resStrInfo 为其字节数。newOffSet 移到字段之后。
	 */
	public static void getNextInfo(byte[] bytes, int offset, int mode, Activity act) throws Exception {
		Charset utf8 = Charset.forName("UTF-8");
		int headLength = DESUtil.encryptDES("{00000000}", "jiyiInte").length();
		String head = DESUtil.decryptDES(new String(bytes, offset, headLength, utf8), "jiyiInte");
		int length = Integer.parseInt(head.substring(1, head.length() - 1));
		offset += headLength;
		if (mode == 1) {
			String text = DESUtil.decryptDES(new String(bytes, offset, length, utf8), "jiyiInte");
			resStrInfo = text.substring(1, text.length() - 1);
		} else {
			if (offset + length > bytes.length) {
				throw new IOException("资源包不完整");
			}
			resStrInfo = String.valueOf(length);
		}
		newOffSet = offset + length;
	}

	/** 导入一个资源包（不再检查密码和手机码，调用者已查过），record 为 true 时把它记入 configFileName */
	public static class GetResFromPkgWorkerTask extends AsyncTask<Integer, Integer, String> {
		String fileName = "";
		Activity activity = null;
		boolean record = true;

		public GetResFromPkgWorkerTask(String fileName, Activity activity, boolean record) {
			this.fileName = fileName;
			this.activity = activity;
			this.record = record;
		}

		@Override
		protected String doInBackground(Integer... params) {
			try {
				readResPkg(fileName, activity, record);
			} catch (Exception e) {
				e.printStackTrace();
				tishiText += "资源包读取失败：" + e.toString() + "\n";
			}
			return tishiText;
		}
	}

	/**
	 * 读资源包：头六个字段（密码、手机码、包名、制作者、个数、类型），再逐个读图片的序号、桩号、名称和图片。
	 * 图片存到应用目录的 res110/包名/ 下，包文件也复制为 res110/包名.扩展名，供 read110ResPkg 下次启动时再读。
	 * 包名为资源包文件名去掉扩展名。
	 */
	private static void readResPkg(String fileName, Activity act, boolean record) throws Exception {
		byte[] bytes = readBytesFromFile(fileName, act);
		String[] head = new String[6];
		newOffSet = 0;
		for (int i = 0; i < head.length; i++) {
			getNextInfo(bytes, newOffSet, 1, act);
			head[i] = resStrInfo;
		}
		String pkgName = new File(fileName).getName();
		if (pkgName.lastIndexOf(".") > 0) {
			pkgName = pkgName.substring(0, pkgName.lastIndexOf("."));
		}
		int count = Integer.parseInt(head[4]);
		tishiText = "资源名：" + head[2] + "（" + head[3] + "）\n" + "资源数量：" + count + "\n" + "资源类型：" + head[5] + "\n";
		String oldText = tishiText;
		String resDir = act.getFilesDir().getAbsolutePath() + "/res110/";
		Hashtable<Integer, String> paths = new Hashtable<Integer, String>();
		Hashtable<Integer, String> xuHaos = new Hashtable<Integer, String>();
		Hashtable<Integer, String> zhuangHaos = new Hashtable<Integer, String>();
		Hashtable<Integer, String> names = new Hashtable<Integer, String>();
		for (int i = 0; i < count; i++) {
			getNextInfo(bytes, newOffSet, 1, act);
			xuHaos.put(i, resStrInfo);
			getNextInfo(bytes, newOffSet, 1, act);
			zhuangHaos.put(i, resStrInfo);
			getNextInfo(bytes, newOffSet, 1, act);
			names.put(i, resStrInfo);
			getNextInfo(bytes, newOffSet, 2, act);
			String picPath = resDir + pkgName + "/" + i + ".jpg";
			writeFileFromBytes(Arrays.copyOfRange(bytes, newOffSet - Integer.parseInt(resStrInfo), newOffSet), picPath, false);
			paths.put(i, picPath);
			tishiText = oldText + "已经读入" + (i + 1) + "个……\n";
		}
		String copyPath = resDir + pkgName + "." + ResFileNameExt;
		if (record) {
			writeFileFromBytes(bytes, copyPath, false);
		}
		Integer no = res110PkgNameHash1.get(pkgName);
		if (no == null) {
			no = 0;
			while (res110PkgNameHash.containsKey(no)) {
				no++;
			}
		}
		res110PkgNameHash.put(no, pkgName);
		res110PkgNameHash1.put(pkgName, no);
		res110PkgFileNameHash.put(no, copyPath);
		resPkgTypeHash.put(no, head[5]);
		resPkgNumberHash.put(no, count);
		res110PicHash.put(no, paths);
		res110PicXuHaoHash.put(no, xuHaos);
		res110PicZhuangHaoHash.put(no, zhuangHaos);
		res110PicNameHash.put(no, names);
		if (record) {
			addResRecord(act, pkgName);
		}
		tishiText = oldText + "写入文件完成！";
	}

	/** 启动时重新读入 configFileName 中记录的资源包（已读入的跳过），并恢复所选的 110 资源 cur110ResName */
	public static void read110ResPkg(Activity act) {
		String all = getJinDuAll(configFileName, act);
		for (String pkgName : getResRecords(all)) {
			if (!res110PkgNameHash1.containsKey(pkgName)) {
				try {
					readResPkg(act.getFilesDir().getAbsolutePath() + "/res110/" + pkgName + "." + ResFileNameExt, act, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String cur = getJinDuZhi(all, "cur110ResName", act);
		isDefault110Res = !res110PkgNameHash1.containsKey(cur);
		ResNameFor110 = isDefault110Res ? "110谐音桩（系统自带）" : cur;
	}

	/** 在 configFileName 中加一条 res110ResName 记录（已有同名的不再加） */
	private static synchronized void addResRecord(Activity act, String pkgName) {
		String all = getJinDuAll(configFileName, act);
		if (!getResRecords(all).contains(pkgName)) {
			writeJinDu(configFileName, all + jinDuEscape(res110ResName) + "\t" + jinDuEscape(pkgName) + "\n");
		}
	}

	/** configFileName 中全部 res110ResName 记录的值 */
	private static ArrayList<String> getResRecords(String all) {
		ArrayList<String> names = new ArrayList<String>();
		for (String line : all.split("\n")) {
			int tab = line.indexOf('\t');
			if (tab >= 0 && jinDuUnescape(line.substring(0, tab)).equals(res110ResName)) {
				names.add(jinDuUnescape(line.substring(tab + 1)));
			}
		}
		return names;
	}

	public static byte[] readBytesFromFile(String path, Activity act) throws IOException {
		return readStream(new FileInputStream(path));
	}

	private static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public static void writeFileFromBytes(byte[] bytes, String path, boolean append) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file, append);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	public static byte[] getByteFromStr(String str, Activity act) {
		return str.getBytes(Charset.forName("UTF-8"));
	}

	public static byte[] appendByte(byte[] a, byte[] b) {
		byte[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	/** 图片（BitmapDrawable）压缩为 JPEG 字节 */
	public static byte[] drawableToByte(Drawable drawable) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** 读图片文件，缩放为 width x height */
	public static Bitmap readFileToBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	public static void addBytesToMemoryCache(String key, byte[] bytes) {
		if (getMemoryCache4PicBytes().get(key) == null) {
			getMemoryCache4PicBytes().put(key, bytes);
		}
	}

	public static LruCache<String, byte[]> getMemoryCache4PicBytes() {
		if (mMemoryCache4PicBytes == null) {
			mMemoryCache4PicBytes = new LruCache<String, byte[]>((int) (Runtime.getRuntime().maxMemory() / 16)) {
				@Override
				protected int sizeOf(String key, byte[] value) {
					return value.length;
				}
			};
		}
		return mMemoryCache4PicBytes;
	}

	/** dir 下的子目录（完整路径，已排序） */
	public static String[] ListFileDir(String dir) {
		return listDir(dir, 1);
	}

	/** dir 下的文件（完整路径，已排序） */
	public static String[] ListFileName(String dir) {
		return listDir(dir, 2);
	}

	/** dir 下的图片文件（完整路径，已排序） */
	public static String[] ListPicFile(String dir) {
		return listDir(dir, 3);
	}

	private static String[] listDir(String dir, int kind) {
		ArrayList<String> list = new ArrayList<String>();
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				String name = file.getName().toLowerCase(Locale.ENGLISH);
				boolean isPic = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
						|| name.endsWith(".bmp") || name.endsWith(".gif");
				if (kind == 1 ? file.isDirectory() : file.isFile() && (kind == 2 || isPic)) {
					list.add(file.getAbsolutePath());
				}
			}
		}
		String[] paths = list.toArray(new String[list.size()]);
		if (kind == 3) {
			// 图片按文件名开头的序号排列（序号-桩号-名称.jpg），第 n 个图片即资源包的第 n 项
			Arrays.sort(paths, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					int d = leadingNumber(a) - leadingNumber(b);
					return d != 0 ? d : a.compareTo(b);
				}
			});
		} else {
			Arrays.sort(paths);
		}
		return paths;
	}

	private static int leadingNumber(String path) {
		String name = path.substring(path.lastIndexOf("/") + 1);
		int end = 0;
		while (end < name.length() && end < 9 && Character.isDigit(name.charAt(end))) {
			end++;
		}
		return end == 0 ? Integer.MAX_VALUE : Integer.parseInt(name.substring(0, end));
	}

	/** 成绩报表的键、kaoshi_table 中的考试名、站点上的考试名 */
	private static final String[][] KAOSHI_NAMES = {
			{ "110", "zhuang110KaoshiChengji", "110数字桩" }, { "36", "ji36KaoshiChengji", "36计" },
			{ "34", "sheng34KaoshiChengji", "34省" }, { "374", "szjKaoshiChengji", "三字经" },
			{ "12", "gr12KaoshiChengji", "骨肉相连12图" }, { "8", "gr8KaoshiChengji", "骨肉相连8图" },
			{ "10", "gr10KaoshiChengji", "骨肉相连10图" }, { "52", "pukeKaoshiChengji", "扑克" },
			{ "25", "sj25KaoshiChengji", "手机号" } };

	private static String getKaoshiName(int key) {
		for (String[] names : KAOSHI_NAMES) {
			if (names[0].equals(String.valueOf(key))) {
				return names[1];
			}
		}
		return "";
	}

	public static String transKaoshiName(String name) {
		for (String[] names : KAOSHI_NAMES) {
			if (names[1].equals(name)) {
				return names[2];
			}
		}
		return name;
	}

	public static void addKaoshiCJ(Activity act, String name, String finishTime, int chengji) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("finishtime", finishTime);
		values.put("chengji", chengji);
		values.put("uploaded", "No");
		DatabaseManager.getInstance().openDatabase().insert("kaoshi_table", null, values);
	}

	/** 一种考试的全部成绩，按完成时间先后 */
	public static int[] getAllTestChengJi4ZheXianTu(Activity act, int key) {
		Cursor cur = DatabaseManager.getInstance().openDatabase().query("kaoshi_table", new String[] { "chengji" },
				"name=?", new String[] { getKaoshiName(key) }, null, null, "finishtime");
		int[] data = new int[cur.getCount()];
		for (int i = 0; cur.moveToNext(); i++) {
			data[i] = cur.getInt(0);
		}
		cur.close();
		return data;
	}

	public static String getAllTestChengJi(Activity act, int key) {
		return getKaoshiValues(act, getKaoshiName(key));
	}

	/** 一种考试的成绩清单，按完成时间先后 */
	public static String getKaoshiValues(Activity act, String name) {
		Cursor cur = DatabaseManager.getInstance().openDatabase().query("kaoshi_table",
				new String[] { "finishtime", "chengji", "uploaded" }, "name=?", new String[] { name }, null, null,
				"finishtime");
		String values = "";
		for (int i = 1; cur.moveToNext(); i++) {
			values += "第" + i + "次：" + cur.getString(0) + "　成绩：" + cur.getString(1) + "秒"
					+ ("No".equals(cur.getString(2)) ? "（未上传）" : "（已上传）") + "\n";
		}
		cur.close();
		return values.equals("") ? "无考试记录！" : values;
	}

	public static Drawable getZheXianTu(Activity act, int width, int height, int[] data, String title) {
		return drawZheXianTu(act, width, height, new int[][] { data }, new int[] { Color.BLUE }, title);
	}

	/** 七种考试的成绩画在一张图上（110、36、34、374、12、52、25：红、橙、黄、绿、青、蓝、紫），null 的不画 */
	public static Drawable getZheXianTu(Activity act, int width, int height, int[] data110, int[] data36,
			int[] data34, int[] data374, int[] data12, int[] data52, int[] data25, String title) {
		return drawZheXianTu(act, width, height,
				new int[][] { data110, data36, data34, data374, data12, data52, data25 },
				new int[] { Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0),
						Color.rgb(0, 255, 255), Color.rgb(0, 0, 255), Color.rgb(108, 0, 108) }, title);
	}

	/** 折线图：上方是标题，横向为考试先后，纵向为成绩（0 到最大值） */
	private static Drawable drawZheXianTu(Activity act, int width, int height, int[][] series, int[] colors,
			String title) {
		width = Math.max(width, 10);
		height = Math.max(height, 10);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(height / 10f);
		canvas.drawText(title, width / 2f, height / 8f, paint);
		float left = width / 10f, top = height / 5f, right = width - width / 20f, bottom = height - height / 10f;
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		int max = 1, count = 1;
		for (int[] data : series) {
			if (data != null) {
				count = Math.max(count, data.length);
				for (int value : data) {
					max = Math.max(max, value);
				}
			}
		}
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(height / 14f);
		canvas.drawText(String.valueOf(max), left - 2, top + height / 28f, paint);
		canvas.drawText("0", left - 2, bottom, paint);
		paint.setStrokeWidth(3);
		for (int s = 0; s < series.length; s++) {
			if (series[s] == null) {
				continue;
			}
			paint.setColor(colors[s]);
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series[s].length; i++) {
				float x = count > 1 ? left + (right - left) * i / (count - 1) : (left + right) / 2;
				float y = bottom - (bottom - top) * series[s][i] / max;
				canvas.drawCircle(x, y, 4, paint);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				lastX = x;
				lastY = y;
			}
		}
		return new BitmapDrawable(act.getResources(), bitmap);
	}

	/** 示例站点（生成者的服务器）的地址：parameter_table 的 siteAddress，没有设置时为默认地址 */
	private static String getSiteAddress(Activity act) {
		String address = getParameterValue(act, "siteAddress");
		return address.equals("") ? "http://www.supermemory.example" : address;
	}

	private static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** 向站点提交表单，返回站点的回答（成功时为 OK） */
	private static String postToSite(String address, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			return in == null ? "" : new String(readStream(in), "UTF-8").trim();
		} finally {
			conn.disconnect();
		}
	}

	/** 在后台登录站点；LoginJiyi8Status 成功时为"登录成功！"，并显示在 textView 中 */
	public static void login_dalvotra(final String name, final String password, final TextView textView,
			final Activity act) {
		final String address = getSiteAddress(act) + "/login";
		LoginJiyi8Status = "正在登录……";
		textView.setText(LoginJiyi8Status);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String status = "";
				try {
					String answer = postToSite(address, "name=" + urlEncode(name) + "&password=" + urlEncode(password));
					if (answer.equals("OK")) {
						setParameterValue(act, "QQName", name);
						setParameterValue(act, "JYBLoginPass", password);
						setParameterValue(act, "canModifyQQName", "false");
						putJinDuZhi(kaoshiFileName, "QQName", name, act);
						status = "登录成功！";
					} else {
						status = "登录失败：" + answer;
					}
				} catch (Exception e) {
					e.printStackTrace();
					status = "登录失败：无法连接站点（" + e.toString() + "）";
				}
				LoginJiyi8Status = status;
				final String shown = status;
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						textView.setText(shown);
					}
				});
			}
		}).start();
	}

	/** 在后台把一条成绩交给站点，站点收下后把这条记录标为已上传 */
	public static void upLoad(String QQName, String source, String testName, final String chengji,
			final String finishTime, Activity act) {
		final String address = getSiteAddress(act) + "/upload";
		final String form = "name=" + urlEncode(QQName) + "&password=" + urlEncode(getParameterValue(act, "JYBLoginPass"))
				+ "&source=" + urlEncode(source) + "&test=" + urlEncode(testName) + "&chengji=" + urlEncode(chengji)
				+ "&finishtime=" + urlEncode(finishTime);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (postToSite(address, form).equals("OK")) {
						ContentValues values = new ContentValues();
						values.put("uploaded", "Yes");
						DatabaseManager.getInstance().openDatabase().update("kaoshi_table", values,
								"finishtime=? and chengji=?", new String[] { finishTime, chengji });
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
