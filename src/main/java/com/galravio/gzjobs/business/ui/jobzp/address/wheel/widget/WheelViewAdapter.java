package com.galravio.gzjobs.business.ui.jobzp.address.wheel.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Get a View that displays an item.
     * @param index is the item index
     * @param convertView is a old view to reuse if possible
     * @param parent is the parent that this view will eventually be attached to
     * @return the item view or null
     */
    public View getItem(int index, View convertView, ViewGroup parent);    
    
    /**
     * Get a View that displays the empty view.
     * @param convertView is a old view to reuse if possible
     * @param parent is the parent that this view will eventually be attached to
     * @return the empty views or null
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     * @param observer is the observer to register
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered via 
     * registerDataSetObserver(DataSetObserver)
     * @param observer is the observer to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
