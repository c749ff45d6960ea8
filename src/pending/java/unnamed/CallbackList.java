/*
 * Keeps l83 entries in a z33 and runs them. runAll offers the same event to each entry and reports
 * whether any returned true. removeFinished calls m on entries whose c.a is 0. processActions
 * either calls c() on an entry or calls m and then d() on it.
 */
package unnamed;

public class CallbackList {
    public final z33 actions;

    public CallbackList() {
        // Starts with a backing array of 16 l83 slots.
        this.actions = new z33(new l83[16]);
    }

    public boolean runAll(oq2 event, mc2 pointerPass, i42 bounds, boolean isInBounds) {
        boolean result = false;
        z33 objectList = this.actions;
        int size = objectList.c;
        // With no entries this returns false without calling anything; the count and the array are
        // read once, before the loop.
        if(size > 0) {
            Object[] objArr = objectList.a;
            int index = 0;
            result = false;
            do {
                // every entry is called, even once the result is already true
                result = ((l83)objArr[index]).a(event, pointerPass, bounds, isInBounds) || result;
                ++index;
            }
            while(index < size);
            return result;
        }
        return false;
    }
    public void removeFinished(i42 bounds) {
        z33 objectList = this.actions;
        for(int index = objectList.c - 1; -1 < index; --index) {
            if(((l83)objectList.a[index]).c.a == 0) {
                objectList.m(index);
            }
        }
    }

    public final void processActions() {
        int index = 0;
        while(true) {
            // this.actions and its c are read again on each pass, and index advances only when b.p
            // is true, so the loop ends once index reaches objectList.c.
            z33 objectList = this.actions;
            if(index >= objectList.c) {
                return;
            }
            l83 coordinatesCallback = (l83)objectList.a[index];
            if(coordinatesCallback.b.p) {
                ++index;
                coordinatesCallback.c();
            }
            else {
                objectList.m(index);
                coordinatesCallback.d();
            }
        }
    }
}
