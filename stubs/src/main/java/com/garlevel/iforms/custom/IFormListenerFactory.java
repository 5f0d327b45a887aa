/*
 * Stand-in for the forms server's API, which can't be had: the factory that the server loads and
 * asks for a form's server event handler.
 */
package com.garlevel.iforms.custom;

public interface IFormListenerFactory {
	IFormServerEventHandler getClassInstance(IFormReference iFormReference);
}
