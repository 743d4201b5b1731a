/*
 * A FrameFragment of four photo slots, laid out as two rows of two.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_4_1 extends FrameFragment {

    public Frag_4_1() {
        super(4);
    }
}
