package com.solnovex.www.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html tag handler that leaves every unknown tag unhandled.
 */
public class UlTagHandler implements Html.TagHandler {

    /**
     * Does nothing, so tags passed here add no formatting while their inner text remains.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}
