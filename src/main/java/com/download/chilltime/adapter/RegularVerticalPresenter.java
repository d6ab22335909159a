/*
 * Declares an empty class with no fields or methods.
 */
package com.download.chilltime.adapter;

public class RegularVerticalPresenter {
}
