package com.torsavio.tempcontroller.adapter;

/**
 * type is a view id. position carries an action code chosen by each adapter, not a list index.
 */
public interface ItemClickListener<T> {
    void itemClick(int type,int position,T T);
    void itemDoubleClick(int type,int position,T T);

}
