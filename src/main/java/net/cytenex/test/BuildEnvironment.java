/*
 * Static setup entry point; callers must handle its declared IOException.
 */
package net.cytenex.test;

import java.io.IOException;

public class BuildEnvironment {
	public static void setup() throws IOException {
	}
}
