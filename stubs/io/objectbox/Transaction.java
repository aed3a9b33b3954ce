// Stand-in for ObjectBox's Transaction: one write against the in-memory store.
package io.objectbox;

public class Transaction {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
