// Stand-in for the renderer: Robolectric has no OpenGL, so this GL10 draws nothing and answers
// every call with zero, false, an empty string or null.
package gl;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class NullGL {
    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            if (type == String.class) return "";
            return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        });
    }
}
