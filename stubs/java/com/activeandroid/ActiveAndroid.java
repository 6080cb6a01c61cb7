/*
 * ActiveAndroid finds the model classes itself when AA_MODELS is absent; this stub needs AA_MODELS
 * set, since it calls split on that value.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Small working replacement for ActiveAndroid's start-up, over android.database.sqlite: the
 * manifest meta-data AA_DB_NAME, AA_DB_VERSION and AA_MODELS name the database, its version and
 * the model classes; a new database gets a table per model, then assets/migrations/N.sql for each
 * N up to the version (an upgrade runs those above the old version).
 */
public final class ActiveAndroid {
	private static SQLiteOpenHelper helper;

	public static synchronized void initialize(final Context context) {
		Bundle meta;
		try {
			meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		final List<Class<? extends Model>> models = new ArrayList<Class<? extends Model>>();
		for (String name : meta.getString("AA_MODELS").split(",")) {
			try {
				models.add(Class.forName(name.trim(), true, context.getClassLoader()).asSubclass(Model.class));
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		final int version = meta.getInt("AA_DB_VERSION");
		if (helper != null) {
			helper.close();
		}
		helper = new SQLiteOpenHelper(context, meta.getString("AA_DB_NAME"), null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (Class<? extends Model> model : models) {
					db.execSQL(Model.createTableSql(model));
				}
				executeMigrations(context, db, 0, version);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				executeMigrations(context, db, oldVersion, newVersion);
			}
		};
	}

	public static synchronized SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}

	private static void executeMigrations(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			List<String> files = Arrays.asList(context.getAssets().list("migrations"));
			for (int version = oldVersion + 1; version <= newVersion; version++) {
				if (!files.contains(version + ".sql")) {
					continue;
				}
				InputStream in = context.getAssets().open("migrations/" + version + ".sql");
				String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				in.close();
				for (String statement : script.split(";")) {
					if (statement.trim().length() > 0) {
						db.execSQL(statement);
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
