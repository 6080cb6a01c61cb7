package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Small working replacement for ActiveAndroid's Select: a query over a model's table.
 */
public final class Select {

	public From from(Class<? extends Model> table) {
		return new From(table);
	}
}
