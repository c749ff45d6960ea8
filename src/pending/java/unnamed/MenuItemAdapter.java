/*
 * List adapter over the host menu's non-action items that hides the one expanded item, if there is
 * one. updateExpandedPosition finds that item's index and caches it in expandedPosition, with -1
 * meaning none; getCount and getItem use the cache to drop one from the count and shift later
 * positions past the gap. The cache is refreshed only in the constructor and in
 * notifyDataSetChanged, so positions go stale if the menu changes without a notify.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.appsflyer.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuListHost presenter;
    public int expandedPosition = -1;

    public MenuItemAdapter(MenuListHost presenter) {
        this.presenter = presenter;
        // Fills the cache before any count or item query can use it.
        updateExpandedPosition();
    }

    public final void updateExpandedPosition() {
        MenuListHost presenter = this.presenter;
        MenuEntry expandedItem = presenter.menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList<MenuEntry> nonActionItems = presenter.menu.getNonActionItems();
            int size = nonActionItems.size();
            for (int index = 0; index < size; index++) {
                MenuEntry item = nonActionItems.get(index);
                // Matches by reference, so an equal but distinct entry is not treated as the
                // expanded one.
                if (item == expandedItem) {
                    expandedPosition = index;
                    return;
                }
            }
        }
        // Reached when nothing is expanded or the expanded item is not among the non-action items.
        expandedPosition = -1;
    }

    @Override
    public final MenuEntry getItem(int i) {
        MenuListHost menuPresenter = this.presenter;
        ArrayList<MenuEntry> nonActionItems = menuPresenter.menu.getNonActionItems();
        menuPresenter.getClass();
        // Example: with expanded at 2, positions 0 and 1 map to themselves and position 2 reads
        // item 3.
        int expanded = this.expandedPosition;
        // Positions at or after the expanded item skip over it.
        int position = (expanded < 0 || i < expanded) ? i : i + 1;
        return nonActionItems.get(position);
    }

    @Override
    public final int getCount() {
        MenuListHost menuPresenter = this.presenter;
        int size = menuPresenter.menu.getNonActionItems().size();
        menuPresenter.getClass();
        // Example: five items with one expanded gives a count of 4.
        return this.expandedPosition < 0 ? size : size - 1;
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so ids are not stable once the list or the expansion
        // changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
        }
        ((MenuEntryView) view).initialize(getItem(i), 0);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Refreshes the cache before observers are told, so the count and items they read already
        // match the new expansion.
        updateExpandedPosition();
        super.notifyDataSetChanged();
    }
}
