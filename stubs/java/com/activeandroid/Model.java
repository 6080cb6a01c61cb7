package com.activeandroid;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small working replacement for ActiveAndroid's Model: each @Column field is a column of the
 * model's @Table, beside an "Id" INTEGER PRIMARY KEY AUTOINCREMENT.
 */
public abstract class Model {
	private Long mId = null;

	public final Long getId() {
		return mId;
	}

	/**
	 * Inserts the row, or updates it when the model already has an Id.
	 */
	public final void save() {
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		try {
			for (Field field : getColumnFields(getClass())) {
				names.add(field.getAnnotation(Column.class).name());
				values.add(field.get(this));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		String table = getTableName(getClass());
		String sql;
		if (mId == null) {
			sql = "INSERT INTO " + table + " (" + TextUtils.join(", ", names) + ") VALUES ("
					+ TextUtils.join(", ", Collections.nCopies(names.size(), "?")) + ")";
		} else {
			sql = "UPDATE " + table + " SET " + TextUtils.join(" = ?, ", names) + " = ? WHERE Id = ?";
			values.add(mId);
		}
		SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql);
		for (int i = 0; i < values.size(); i++) {
			DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
		}
		if (mId == null) {
			mId = statement.executeInsert();
		} else {
			statement.executeUpdateDelete();
		}
		statement.close();
	}

	/**
	 * Only int, long and float fields are read by type here and every other column field is set
	 * from getString, so a boolean, double or Date field fails, where ActiveAndroid's Model
	 * converts such types.
	 */
	public final void loadFromCursor(Cursor cursor) {
		mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
		try {
			for (Field field : getColumnFields(getClass())) {
				int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
				Class<?> type = field.getType();
				if (type == int.class) {
					field.setInt(this, cursor.getInt(index));
				} else if (type == long.class) {
					field.setLong(this, cursor.getLong(index));
				} else if (type == float.class) {
					field.setFloat(this, cursor.getFloat(index));
				} else {
					field.set(this, cursor.getString(index));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getTableName(Class<? extends Model> type) {
		return type.getAnnotation(Table.class).name();
	}

	/**
	 * Every column is created with no constraints, since this Column carries only a name.
	 */
	static String createTableSql(Class<? extends Model> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName(type)
				+ " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : getColumnFields(type)) {
			Class<?> fieldType = field.getType();
			String sqlType = "TEXT";
			if (fieldType == int.class || fieldType == long.class) {
				sqlType = "INTEGER";
			} else if (fieldType == float.class) {
				sqlType = "REAL";
			}
			sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType);
		}
		return sql.append(")").toString();
	}

	private static List<Field> getColumnFields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (; type != Model.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
