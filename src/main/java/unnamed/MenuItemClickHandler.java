/*
 * Routes menu item clicks to a method on target that is called by reflection. A method that
 * returns primitive boolean supplies the click result, and any other return type counts as
 * handled. Invocation failures are rethrown wrapped in RuntimeException.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public static final Class[] PARAM_TYPES;
    public Method method;
    public Object target;

    static {
        PARAM_TYPES = new Class[]{MenuItem.class};
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            if (method.getReturnType() == Boolean.TYPE) {
                return ((Boolean) method.invoke(target, new Object[]{item})).booleanValue();
            } else {
                method.invoke(target, new Object[]{item});
                return true;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
