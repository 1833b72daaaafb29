// Stand-in for com.android.pc.ioc.app.Ioc of the android-pc "Ioc" framework jar (not served by any
// registry): the framework's singleton, which keeps the application it was initialised with.
package com.android.pc.ioc.app;

import android.app.Application;

public class Ioc {

	private static final Ioc ioc = new Ioc();

	private Application application;

	public static Ioc getIoc() {
		return ioc;
	}

	public void init(Application application) {
		this.application = application;
	}
}
