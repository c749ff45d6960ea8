/*
 * Runnable that closes an open menu and then, for an enabled item that has a submenu, asks the
 * presenter to perform that item's action with flag 4.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemRunnable implements Runnable {
    public final MenuBuilder presenter;
    public final HostHolder host;
    public final MenuHolder menu;
    public final MenuItem item;

    public MenuItemRunnable(
            HostHolder host,
            MenuHolder menu,
            MenuItemImpl item,
            MenuBuilder presenter) {
        this.host = host;
        this.menu = menu;
        this.item = item;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // closingMenu is raised only for the duration of close(false) and lowered right after it.
        if (menu != null) {
            ((MenuHost) host.target).closingMenu = true;
            menu.builder.close(false);
            ((MenuHost) host.target).closingMenu = false;
        }

        MenuItem itemView = item;
        // A disabled item, or one without a submenu, gets no action.
        if (itemView.isEnabled() && itemView.hasSubMenu()) {
            presenter.performItemAction(itemView, 4);
        }
    }
}
