package cn.dalvotra.supermemory.tools;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's one SQLiteOpenHelper. initializeInstance runs on every start of the app; a
 * helper for the same database file keeps the one already held, a helper for another file
 * replaces it.
 */
public class DatabaseManager
{
	private static DatabaseManager instance;
	private SQLiteOpenHelper mDatabaseHelper;

	public static synchronized void initializeInstance(SQLiteOpenHelper helper)
	{
		if (instance == null)
		{
			instance = new DatabaseManager();
		}
		else if (instance.mDatabaseHelper != null
				&& String.valueOf(instance.mDatabaseHelper.getDatabaseName()).equals(helper.getDatabaseName()))
		{
			return;
		}
		else if (instance.mDatabaseHelper != null)
		{
			instance.mDatabaseHelper.close();
		}
		instance.mDatabaseHelper = helper;
	}

	public static synchronized DatabaseManager getInstance()
	{
		if (instance == null)
		{
			throw new IllegalStateException(DatabaseManager.class.getSimpleName()
					+ " 未初始化，请先调用 initializeInstance(..)");
		}
		return instance;
	}

	/** The open database; the helper keeps it open between calls. */
	public synchronized SQLiteDatabase openDatabase()
	{
		return mDatabaseHelper.getWritableDatabase();
	}
}
