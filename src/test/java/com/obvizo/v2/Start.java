/*
 * Starts the app through AppTest with the section, user and camera system properties, then prints
 * the screen before and after each tap.
 */
package com.obvizo.v2;

import static com.obvizo.v2.AppTest.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, no test: see the README. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void show() throws Exception {
		start(System.getProperty("section"), System.getProperty("user"), System.getProperty("camera"));
		System.out.print(screen());
		// With no tap property, the empty default splits into one empty element, which isEmpty
		// skips. For example, "a,,b" taps only a, then b.
		for(String tap : System.getProperty("tap", "").split(",")){
			if(!tap.isEmpty()) System.out.print("-- tap " + tap + "\n" + tap(tap) + screen());
		}
	}
}
