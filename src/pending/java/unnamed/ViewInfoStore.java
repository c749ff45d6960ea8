/*
 * Tracks animation info records keyed by holder, plus a sparse array of hidden holders. Records
 * come from InfoRecord.obtain. They go back to InfoRecord.pool once neither pre nor post info is
 * left, or when the holder is removed. Before release, flags, preInfo and postInfo are cleared.
 */
package unnamed;

public final class ViewInfoStore {
    public final InfoArrayMap infoMap = new InfoArrayMap();
    public final HolderSparseArray hiddenViews = new HolderSparseArray();

    /**
     * Creates the record on first use, then stores the post info and sets flag 8, the POST bit.
     */
    public final void addPostInfo(androidx.recyclerview.widget.o holder, HolderInfo info) {
        InfoArrayMap arrayMap = this.infoMap;
        InfoRecord record = (InfoRecord) arrayMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            arrayMap.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= 8;
    }

    /**
     * Returns and clears the info for flag i, which must be 4 (PRE) or 8 (POST). It returns null
     * if the holder has no record or the flag is not set. For example, flags 12 popped with 4
     * leave 8, so the record stays; popping 8 next leaves 0, and the record is recycled.
     */
    public final HolderInfo popInfo(androidx.recyclerview.widget.o holder, int i) {
        InfoRecord record;
        HolderInfo info;
        InfoArrayMap arrayMap = this.infoMap;
        int index = arrayMap.indexOfKey(holder);
        if (index < 0 || (record = (InfoRecord) arrayMap.valueAt(index)) == null) {
            return null;
        }
        int flags = record.flags;
        if ((flags & i) == 0) {
            return null;
        }
        int remaining = flags & (~i);
        record.flags = remaining;
        if (i == 4) {
            info = record.preInfo;
        } else if (i != 8) {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        } else {
            info = record.postInfo;
        }
        // neither PRE nor POST left: recycle the record
        if ((remaining & 12) == 0) {
            arrayMap.removeAt(index);
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.pool.release(record);
        }
        return info;
    }

    /**
     * Clears only the lowest flag bit, since -2 is ~1; a holder without a record is ignored.
     */
    public final void clearAppearFlag(androidx.recyclerview.widget.o holder) {
        InfoRecord record = (InfoRecord) this.infoMap.get(holder);
        if (record != null) {
            record.flags &= -2;
        }
    }

    /**
     * Scans the hidden holders from the end and marks the first match DELETED, setting garbage. It
     * then removes the holder's info record and recycles it.
     */
    public final void removeViewHolder(androidx.recyclerview.widget.o holder) {
        HolderSparseArray sparseArray = this.hiddenViews;
        int i = sparseArray.size() - 1;
        while (i >= 0) {
            if (holder != sparseArray.valueAt(i)) {
                i--;
                continue;
            }
            Object[] values = sparseArray.values;
            Object current = values[i];
            Object deleted = SparseArrayMarkers.DELETED;
            if (current != deleted) {
                values[i] = deleted;
                sparseArray.garbage = true;
            }
            break;
        }
        InfoRecord record = (InfoRecord) this.infoMap.remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.pool.release(record);
        }
    }
}
