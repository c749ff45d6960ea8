/*
 * Map entry node that sits both in a tree, through parent, left, right and height, and in a
 * circular doubly linked list, through next and prev. The one-argument constructor builds a header
 * whose next and prev point to itself. The five-argument constructor splices a new node in between
 * the given prev and next. Equality and hashing follow the Map.Entry contract on key and value,
 * and setValue refuses null unless allowNullValue is set.
 */
package unnamed;

import java.util.Map;

public final class LinkedTreeNode implements Map.Entry {
    public LinkedTreeNode left;
    public final boolean allowNullValue;
    public final Object key;
    public LinkedTreeNode next;
    public LinkedTreeNode parent;
    public LinkedTreeNode prev;
    public LinkedTreeNode right;
    public Object value;
    public int height;

    /**
     * Header node: its key stays null and its height 0, and the self-loop stands for an empty
     * list.
     */
    public LinkedTreeNode(boolean allowNullValue) {
        this.key = null;
        this.allowNullValue = allowNullValue;
        this.prev = this;
        this.next = this;
    }

    /**
     * Links itself between prev and next, so next must be the node that currently follows prev;
     * height 1 marks a new leaf.
     */
    public LinkedTreeNode(boolean allowNullValue, LinkedTreeNode parent, Object key, LinkedTreeNode next, LinkedTreeNode prev) {
        this.parent = parent;
        this.key = key;
        this.allowNullValue = allowNullValue;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        prev.next = this;
        next.prev = this;
    }

    /**
     * Accepts any Map.Entry, not only nodes, and treats two null keys or two null values as equal.
     */
    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = this.key;
        if (key == null) {
            if (entry.getKey() != null) {
                return false;
            }
        } else if (!key.equals(entry.getKey())) {
            return false;
        }
        Object value = this.value;
        Object otherValue = entry.getValue();
        if (value == null) {
            if (otherValue != null) {
                return false;
            }
        } else if (!value.equals(otherValue)) {
            return false;
        }
        return true;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    /**
     * XORs the key hash with the value hash, counting null as 0, as Map.Entry requires; a key hash
     * of 5 with a null value gives 5.
     */
    @Override // java.util.Map.Entry
    public final int hashCode() {
        int hashCode;
        Object key = this.key;
        int i = 0;
        if (key == null) {
            hashCode = 0;
        } else {
            hashCode = key.hashCode();
        }
        Object value = this.value;
        if (value != null) {
            i = value.hashCode();
        }
        return i ^ hashCode;
    }

    /**
     * Returns the old value; a null argument throws only when the node was built with
     * allowNullValue false.
     */
    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        if (obj == null && !this.allowNullValue) {
            throw new NullPointerException("value == null");
        }
        Object oldValue = this.value;
        this.value = obj;
        return oldValue;
    }

    public final String toString() {
        return this.key + "=" + this.value;
    }
}
