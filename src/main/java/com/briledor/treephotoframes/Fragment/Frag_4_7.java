/*
 * A FrameFragment of four photo slots, placed as two rows of two.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_4_7 extends FrameFragment {

    public Frag_4_7() {
        super(4);
    }
}
