/*
 * Keeps step counts in one SQLite table keyed by date, with day rows at midnight timestamps and a
 * single row at date -1 for the latest sensor reading. getInstance keeps one helper per
 * application context. insertNewDay opens a day with a negated offset, and addToLastEntry adjusts
 * the newest row. Reads map a missing row to Integer.MIN_VALUE, and getCurrentSteps turns that
 * into 0.
 */
package com.obmefen.jyd.step;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * 步数数据库：每天一行 (date, steps)。新的一天存入的是计步器读数的相反数，
 * 当天步数 = steps + 开机以来的计步器读数。date = -1 的一行保存最近一次计步器读数。
 */
public class Database extends SQLiteOpenHelper {

	private static final String DB_NAME = "steps";
	/**
	 * Date key of the latest-reading row. Being negative keeps it out of the date > 0 filters
	 * below.
	 */
	private static final long CURRENT = -1;
	private static Database instance;
	private final Context context;

	private Database(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/** 用完调用 close()，下次使用时自动重新打开 */
	public static synchronized Database getInstance(Context context) {
		// The stored context is already the application context, so a new helper is made only when
		// the application context differs.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new Database(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DB_NAME + " (date INTEGER PRIMARY KEY, steps INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 某天的记录，没有时为 Integer.MIN_VALUE */
	public int getSteps(long date) {
		Cursor c = getReadableDatabase().rawQuery("SELECT steps FROM " + DB_NAME + " WHERE date = ?",
				new String[]{String.valueOf(date)});
		// MIN_VALUE marks a missing row, because real stored values can be negative or zero.
		int steps = c.moveToFirst() ? c.getInt(0) : Integer.MIN_VALUE;
		c.close();
		return steps;
	}

	/** 新的一天：记下 -steps 作为当天的偏移，已有当天记录时不重复插入 */
	public void insertNewDay(long date, int steps) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		// Worked example: a reading of 5000 on a new day stores -5000. A later reading of 5300
		// then means 300 steps for that day.
		values.put("steps", -steps);
		// CONFLICT_IGNORE keeps the first offset stored for a day, so repeated calls on the same
		// date change nothing.
		getWritableDatabase().insertWithOnConflict(DB_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** 把 steps 加到最后一天的记录上 */
	public void addToLastEntry(int steps) {
		// MAX(date) picks the newest day row. When no day rows exist, it picks the -1 row itself.
		getWritableDatabase().execSQL("UPDATE " + DB_NAME + " SET steps = steps + ? WHERE date = (SELECT MAX(date) FROM "
				+ DB_NAME + ")", new Object[]{steps});
	}

	public void removeNegativeEntries() {
		// Deletes day rows still holding a negative value. The -1 row is spared by date > 0.
		getWritableDatabase().delete(DB_NAME, "date > 0 AND steps < 0", null);
	}

	public void saveCurrentSteps(int steps) {
		ContentValues values = new ContentValues();
		values.put("date", CURRENT);
		values.put("steps", steps);
		// REPLACE overwrites the single -1 row on each save.
		getWritableDatabase().insertWithOnConflict(DB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public int getCurrentSteps() {
		int steps = getSteps(CURRENT);
		return steps == Integer.MIN_VALUE ? 0 : steps;
	}

	/** 最近 num 天的记录，日期从新到旧 */
	public List<Pair<Long, Integer>> getLastEntries(int num) {
		// date > 0 leaves the reading row out, and a num of 0 gives an empty list.
		Cursor c = getReadableDatabase().rawQuery("SELECT date, steps FROM " + DB_NAME
				+ " WHERE date > 0 ORDER BY date DESC LIMIT ?", new String[]{String.valueOf(num)});
		List<Pair<Long, Integer>> result = new ArrayList<Pair<Long, Integer>>();
		while (c.moveToNext()) {
			result.add(new Pair<Long, Integer>(c.getLong(0), c.getInt(1)));
		}
		c.close();
		return result;
	}
}
