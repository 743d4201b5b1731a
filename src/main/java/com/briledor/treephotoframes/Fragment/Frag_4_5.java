/*
 * A FrameFragment of four photo slots, two rows of two under the frame.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_4_5 extends FrameFragment {

    public Frag_4_5() {
        super(4);
    }
}
