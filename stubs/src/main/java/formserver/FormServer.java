/*
 * Plain stand-in for the forms server, which can't be had: it loads and creates the listener
 * factory named by the first argument, asks it for the handler of a form, and prints which
 * handler it got back.
 */
package formserver;

import com.garlevel.iforms.custom.IFormListenerFactory;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;

public class FormServer {
	public static void main(String[] args) throws Exception {
		IFormListenerFactory factory = (IFormListenerFactory) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		IFormServerEventHandler handler = factory.getClassInstance(new IFormReference() {});
		System.out.println("Handler: " + handler.getClass().getName());
	}
}
