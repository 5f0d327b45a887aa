/*
 * Stand-in for the forms server's API, which can't be had: a form's server event handler.
 */
package com.garlevel.iforms.custom;

public interface IFormServerEventHandler {
}
