package com.torsavio.tempcontroller.adapter;

/**
 * res is a view id. type carries an action code chosen by each adapter, not a list index.
 */
public interface ItemClickListener<T> {
    void itemClick(int res,int type,T item);
    void itemDoubleClick(int res,int type,T item);

}
