/*
 * The form's server event handler that demo1 hands to the forms server.
 */
package com.garlevel.iforms.user;

import com.garlevel.iforms.custom.IFormServerEventHandler;

public class demo1process implements IFormServerEventHandler {
}
