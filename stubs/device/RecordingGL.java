// Stand-in for a device's OpenGL ES (no renderer is rebuilt here): it draws nothing and records
// each call, so that a run can play the GL thread's part and read what a frame drew.
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Hands out a GL10 whose calls land in {@link #calls}, in order.
 */
public class RecordingGL implements InvocationHandler {

	/** One call: the GL10 method's name and its arguments. */
	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}
	}

	public final List<Call> calls = new ArrayList<Call>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);

	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getDeclaringClass() == Object.class) {
			if (method.getName().equals("equals"))
				return proxy == args[0];
			return method.getName().equals("hashCode") ? (Object) hashCode() : "RecordingGL";
		}
		calls.add(new Call(method.getName(), args == null ? new Object[0] : args));
		// Int results are 0, so glGetError reports no error; others come back null.
		return method.getReturnType() == int.class ? (Object) 0 : null;
	}
}
