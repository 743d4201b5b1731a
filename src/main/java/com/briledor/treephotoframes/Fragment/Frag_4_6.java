/*
 * A FrameFragment of four photo slots, split into two rows of two.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_4_6 extends FrameFragment {

    public Frag_4_6() {
        super(4);
    }
}
