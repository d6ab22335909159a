package com.download.chilltime.iterface;

/**
 * Told which row of a list was tapped.
 */
public interface OnClickListenerWithPosition {
    void onClick(int position);
}
