package com.obvizo.v2;

import static com.obvizo.v2.AppTest.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, no test: see the README. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void show() throws Exception {
		Activity activity = start(System.getProperty("section"), System.getProperty("user"), System.getProperty("camera")).get();
		System.out.print(screen(activity));
		for(String tap : System.getProperty("tap", "").split(",")){
			if(!tap.isEmpty()) System.out.print("-- tap " + tap + "\n" + tap(activity, tap) + screen(activity));
		}
	}
}
