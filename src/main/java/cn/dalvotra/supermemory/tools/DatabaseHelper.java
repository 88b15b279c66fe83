package cn.dalvotra.supermemory.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: parameter_table holds name/value settings, kaoshi_table one row per exam
 * score. chengji has numeric affinity, so "chengji>?" compares numbers.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	public DatabaseHelper(Context context, String path, CursorFactory factory, int version)
	{
		super(context, path, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS parameter_table (name TEXT, value TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS kaoshi_table (name TEXT, finishtime TEXT, chengji INTEGER, uploaded TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
