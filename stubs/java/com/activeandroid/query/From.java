package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for ActiveAndroid's From: builds the SQL of a select, with the where
 * clause's arguments bound as parameters, and loads the model's rows from it.
 */
public final class From {
	private final Class<? extends Model> type;
	private final String table;
	private String joins = "";
	private String where = "";
	private String[] args = new String[0];
	private String orderBy = "";

	From(Class<? extends Model> type) {
		this.type = type;
		this.table = Model.getTableName(type);
	}

	public Join innerJoin(Class<? extends Model> table) {
		return new Join(this, table);
	}

	void addJoin(String join) {
		joins += join;
	}

	public From where(String clause, Object... args) {
		where = " WHERE " + clause;
		this.args = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			this.args[i] = String.valueOf(args[i]);
		}
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = " ORDER BY " + orderBy;
		return this;
	}

	public <T extends Model> List<T> execute() {
		return load("SELECT " + table + ".* FROM " + table + joins + where + orderBy);
	}

	/**
	 * The first row, or null when no row matches.
	 */
	public <T extends Model> T executeSingle() {
		List<T> list = load("SELECT " + table + ".* FROM " + table + joins + where + orderBy + " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	public int count() {
		Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT COUNT(*) FROM " + table + joins + where, args);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends Model> List<T> load(String sql) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				// A new instance is built for each row, where ActiveAndroid reuses the instance
				// its cache already holds for that id.
				T model = (T) type.getDeclaredConstructor().newInstance();
				model.loadFromCursor(cursor);
				list.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}
}
