/*
 * A FrameFragment of four photo slots, two rows of two equal cells.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_4_2 extends FrameFragment {

    public Frag_4_2() {
        super(4);
    }
}
