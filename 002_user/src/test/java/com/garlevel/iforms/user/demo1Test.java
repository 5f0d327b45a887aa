/*
 * Checks that demo1's getClassInstance, given an empty form reference, hands back a demo1process.
 */
package com.garlevel.iforms.user;

import static org.junit.Assert.assertTrue;

import com.garlevel.iforms.custom.IFormReference;
import org.junit.Test;

public class demo1Test {
	@Test
	public void handsBackDemo1process() {
		assertTrue(new demo1().getClassInstance(new IFormReference() {}) instanceof demo1process);
	}
}
