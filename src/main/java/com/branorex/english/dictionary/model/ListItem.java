package com.branorex.english.dictionary.model;

/**
 * Implementers return a type code that picks the row layout.
 */
public interface ListItem {
    //type of list item for determining layout
    int getViewType();
}
