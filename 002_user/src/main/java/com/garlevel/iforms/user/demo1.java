/*
 * Supplies the form's server event handler: each call prints a fixed marker to standard output,
 * then returns a new demo1process.
 */
package com.garlevel.iforms.user;

import com.garlevel.iforms.custom.IFormListenerFactory;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;

public class demo1 implements IFormListenerFactory {
	@Override
	public IFormServerEventHandler getClassInstance(IFormReference iFormReference) {
		System.out.println("demo1");
		return new demo1process();
	}

}
