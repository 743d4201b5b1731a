/*
 * A FrameFragment of five photo slots, two pairs above one wide bottom slot.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_5_6 extends FrameFragment {

    public Frag_5_6() {
        super(5);
    }
}
