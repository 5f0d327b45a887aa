/*
 * Stand-in for the forms server's API, which can't be had: the server's reference to a form.
 */
package com.garlevel.iforms.custom;

public interface IFormReference {
}
