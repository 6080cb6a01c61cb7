package com.activeandroid.app;

/**
 * Small working replacement for ActiveAndroid's Application base class; the subclass calls
 * ActiveAndroid.initialize itself.
 */
public class Application extends android.app.Application {
}
