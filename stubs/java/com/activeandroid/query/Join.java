package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Small working replacement for ActiveAndroid's Join: joins another model's table on a condition.
 */
public final class Join {
	private final From from;
	private final Class<? extends Model> table;

	Join(From from, Class<? extends Model> table) {
		this.from = from;
		this.table = table;
	}

	public From on(String on) {
		from.addJoin(" INNER JOIN " + Model.getTableName(table) + " ON " + on);
		return from;
	}
}
