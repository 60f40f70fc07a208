/*
 * Orders SequenceInterface objects by ascending getSequence value, subtracting the second from the
 * first.
 */
package com.solnovex.www.utils;

import java.util.Comparator;

public class SequenceComparator implements Comparator<SequenceInterface> {

    @Override
    public int compare(SequenceInterface o1, SequenceInterface o2) {
        return o1.getSequence() - o2.getSequence();
    }

}
