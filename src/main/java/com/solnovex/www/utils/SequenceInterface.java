/*
 * Declares a readable and writable integer sequence value that SequenceComparator sorts by.
 */
package com.solnovex.www.utils;

public interface SequenceInterface {

    int getSequence();

    void setSequence(int sequence);

}
